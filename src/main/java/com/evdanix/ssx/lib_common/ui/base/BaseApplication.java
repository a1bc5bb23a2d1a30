/*
 * Application base that keeps itself in a static field and, in onCreate, sets up app config,
 * ARouter, signing and HTTP in that order. getInstance returns null until onCreate has run.
 */
package com.evdanix.ssx.lib_common.ui.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.net.HttpConfig;

/**
 * app基类
 */
public class BaseApplication extends Application {
    private static BaseApplication mInstance;

    public static BaseApplication getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        //初始化app基础信息
        AppConfig.getInstance().init(getInstance(),"release",2);
        //初始化路由
        ARouter.init(this);
        //初始化签名
        SignatureUtils.init(this, AppConfig.getInstance().getSignKey());
        //初始化http
        HttpConfig.getInstance().init("https://api.github.com/", true);


    }

}
