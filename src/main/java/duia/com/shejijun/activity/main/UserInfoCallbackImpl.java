/*
 * Receives the user details fetched at start. Only while someone is signed in, it writes name,
 * email and registration date to preferences, then rebuilds the application's current user from
 * them. A failure is only logged.
 */
package duia.com.shejijun.activity.main;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.util.LogUtils;

import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.net.UserInfoCallback;
import duia.com.shejijun.utils.AccountUtils;

/**
 * Brings the kept user up to date with the server's details at start.
 */
class UserInfoCallbackImpl implements UserInfoCallback {
    private final WelcomeActivity activity;

    UserInfoCallbackImpl(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfo(User user) {
        if (!AccountUtils.isLoggedIn()) {
            return;
        }
        SoftApplication app = SoftApplication.instance;
        PreferenceHelper.put(app, "User_username", user.getUsername());
        PreferenceHelper.put(app, "User_email", user.getEmail());
        PreferenceHelper.put(app, "User_registDate", user.getRegistDate());
        // An absent or empty picture address keeps the stored one; a present one is turned into a
        // full image address before it is stored.
        if (user.getPicUrl() != null && user.getPicUrl().length() > 0) {
            PreferenceHelper.put(app, "User_uri_head_pic", ApiConfig.getInstance().getImageUrl(user.getPicUrl()));
        }
        // The user set on the application gets the stored full picture address and the kept
        // session token, rather than the raw values from the server.
        user.setPicUrl(PreferenceHelper.getString(app, "User_uri_head_pic", ""));
        user.setToken(AccountUtils.getToken());
        app.setUser(user);
    }

    @Override
    public void onError(String message) {
        LogUtils.e("用户信息更新失败:" + message);
    }
}
