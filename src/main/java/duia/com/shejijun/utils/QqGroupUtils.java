/*
 * Builds a mobile QQ link that wraps the group's join page for the given key and starts it,
 * returning true when some app takes it; when none can, a toast says so and it returns false.
 */
package duia.com.shejijun.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens mobile QQ on the page that joins a QQ group.
 */
public class QqGroupUtils {

    public static boolean joinGroup(Activity activity, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "未安装手机QQ或安装的版本不支持");
            return false;
        }
    }
}
