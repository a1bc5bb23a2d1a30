package com.evdanix.ssx.lib_common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.helper.PreferenceHelper;

import duia.com.shejijun.application.SoftApplication;

/**
 * The module's view of the app it runs in: this app is the design product (type 12, the one whose
 * user centre shows liked pictures); its sku is the product chosen on the main program's start.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private static final int PRODUCT_TYPE = 12;
    private Context context;
    private String buildType = "release";
    private int appType = PRODUCT_TYPE;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String buildType, int appType) {
        this.context = application;
        this.buildType = buildType;
        this.appType = appType;
    }

    public Context getContext() {
        return context != null ? context : SoftApplication.instance;
    }

    public String getSignKey() {
        return "";
    }

    public String getAppKey() {
        return getContext().getPackageName();
    }

    public int getAppType() {
        return appType;
    }

    public String getBuildType() {
        return buildType;
    }

    public String getVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int getProductType() {
        return PRODUCT_TYPE;
    }

    /** The product chosen on the main program's start ("skuId", 7 until one is chosen). */
    public int getSkuId() {
        return PreferenceHelper.getInt(getContext(), "skuId", 7);
    }

    public int getCourseType() {
        return PRODUCT_TYPE;
    }
}
