package com.evdanix.xn;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.helper.PreferenceHelper;

import duia.com.shejijun.utils.ToastUtils;

/**
 * Opens a chat with the app's QQ consultant in mobile QQ.
 */
public class QqChatHelper {

    public static void openQqChat(Activity activity) {
        // The number comes from the online setting "QQ_NUMBER", kept at start-up.
        String qq = PreferenceHelper.getString(activity, "QQ_NUMBER", "");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1"));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "未安装手机QQ或安装的版本不支持");
        }
    }
}
