package duia.com.shejijun.utils;

import com.helper.PreferenceHelper;

import duia.com.shejijun.application.SoftApplication;

/**
 * The signed-in account, kept in the app's preferences: "is_login" and the "User_*" entries.
 */
public class AccountUtils {

    public static boolean isLoggedIn() {
        return PreferenceHelper.getBoolean(SoftApplication.instance, "is_login", false);
    }

    /** The token the chat signs in with; empty when none was kept. */
    public static String getToken() {
        return PreferenceHelper.getString(SoftApplication.instance, "User_token", "");
    }
}
