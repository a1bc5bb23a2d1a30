package com.evdanix.specialarea.util;

import com.helper.PreferenceHelper;

import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.utils.AccountUtils;

/**
 * The host app's signed-in user and settings as the special area sees them.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private boolean shareEnabled = true;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public User getUser() {
        return AccountUtils.getCurrentUser();
    }

    /** The app type of the chosen product, as the app's other calls give it (12 for sku 7, else 14). */
    public int getAppType() {
        return PreferenceHelper.getInt(SoftApplication.instance, "skuId", 7) == 7 ? 12 : 14;
    }

    public String getBaseUrl() {
        return ApiConfig.getInstance().getBaseUrl();
    }

    /** Whether the host shares the area's card; a host without a share service turns it off. */
    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }
}
