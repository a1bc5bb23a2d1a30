// Stand-in for ARouter (Alibaba; no support-library build is on Maven Central and its compiler's route
// tables need its Gradle plugin): routes a path to the manifest activity whose @Route names it.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import duia.com.shejijun.application.SoftApplication;

public class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private Context context;

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        INSTANCE.context = application;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public Context context() {
        return context != null ? context : SoftApplication.instance;
    }

    public Class<?> find(String path) {
        try {
            ActivityInfo[] activities = context().getPackageManager()
                    .getPackageInfo(context().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                try {
                    Route route = Class.forName(info.name).getAnnotation(Route.class);
                    if (route != null && route.path().equals(path)) {
                        return Class.forName(info.name);
                    }
                } catch (ClassNotFoundException ignored) {
                    // a declared activity outside this build
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // not installed
        }
        return null;
    }
}
