package duia.com.shejijun.utils;

import android.content.Context;

import com.evdanix.kj.kjb.db.MyCollectDao;
import com.evdanix.kj.kjb.db.MyTopicDao;
import com.helper.PreferenceHelper;

import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.User;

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

    /**
     * The signed-in user: the one the application holds, else the one the login kept in the
     * preferences (after a restart), or null when nobody is signed in.
     */
    public static User getCurrentUser() {
        SoftApplication app = SoftApplication.instance;
        if (app.getCurrentUser() == null && isLoggedIn()) {
            User user = new User();
            try {
                user.setId(Integer.parseInt(PreferenceHelper.getString(app, "User_id", "0")));
            } catch (NumberFormatException e) {
                user.setId(0);
            }
            user.setUsername(PreferenceHelper.getString(app, "User_username", ""));
            user.setEmail(PreferenceHelper.getString(app, "User_email", ""));
            user.setRegistDate(PreferenceHelper.getString(app, "User_registDate", ""));
            user.setPicUrl(PreferenceHelper.getString(app, "User_uri_head_pic", ""));
            user.setToken(getToken());
            app.setUser(user);
        }
        return app.getCurrentUser();
    }

    /** The signed-in user's id, or "" when nobody is signed in. */
    public static String getUserId() {
        User user = isLoggedIn() ? getCurrentUser() : null;
        return user == null ? "" : String.valueOf(user.getId());
    }

    /** Signs out: the kept account is forgotten, with the forum's favourites and posts kept for it. */
    public static void logout(Context context) {
        PreferenceHelper.put(context, "is_login", false);
        for (String key : new String[]{"User_id", "User_username", "User_email", "User_registDate", "User_token",
                "User_password", "User_uri_head_pic"}) {
            PreferenceHelper.put(context, key, "");
        }
        clear();
        MyCollectDao.deleteAllMyCollect(context);
        MyTopicDao.deleteAllMyTopic(context);
    }

    /** Drops the user the application holds, so the next getCurrentUser reads the kept one. */
    public static void clear() {
        SoftApplication.instance.clearUser();
    }
}
