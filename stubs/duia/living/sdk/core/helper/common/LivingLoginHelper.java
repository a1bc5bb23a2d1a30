// Stand-in for the live-class SDK of a later version (duia.living.sdk, not in this tree): keeps the user a login hands on.
package duia.living.sdk.core.helper.common;

import android.content.Intent;

public class LivingLoginHelper {
    public static long userId;
    public static String userName;

    public static void livingToLoginSuccess(Intent intent, boolean vip, long id, String name, String picUrl) {
        userId = id;
        userName = name;
    }
}
