package duia.com.shejijun.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import duia.com.shejijun.application.SoftApplication;

/**
 * The signed-in account, kept in the app's preferences: "is_login" and the "User_*" entries.
 */
public class AccountUtils {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(SoftApplication.instance);
    }

    public static boolean isLoggedIn() {
        return prefs().getBoolean("is_login", false);
    }

    /** The token the chat signs in with; empty when none was kept. */
    public static String getToken() {
        return prefs().getString("User_token", "");
    }
}
