/*
 * Shares the app's name and store link as plain text, sent straight to one platform's app chosen
 * from the platform name. If that app is missing, the user gets a short toast instead.
 */
package com.evdanix.ssx.lib_common.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

/** Recommends the app to friends on one platform: the app's name and its store page, sent to that platform's app. */
public class AppRecommendShare {
    private final Activity activity;
    private final String platformName;

    public AppRecommendShare(Activity activity, String platformName, Object callback) {
        this.activity = activity;
        this.platformName = platformName;
    }

    public void share() {
        String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, name)
                .putExtra(Intent.EXTRA_TEXT, name + " market://details?id=" + activity.getPackageName())
                .setPackage(packageOf(platformName));
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "请先安装该应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static String packageOf(String platformName) {
        if (QQ.NAME.equals(platformName) || QZone.NAME.equals(platformName)) {
            return "com.tencent.mobileqq";
        }
        // Any name other than QQ, QZone or Sina Weibo goes to the WeChat package.
        return SinaWeibo.NAME.equals(platformName) ? "com.sina.weibo" : "com.tencent.mm";
    }
}
