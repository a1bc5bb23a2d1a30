package com.helper;

import android.app.Activity;

import com.evdanix.xn.ChatSdk;

import duia.com.shejijun.utils.AccountUtils;

/**
 * Readies the customer-service chat before a screen opens it: the chat SDK is set up with the
 * signed-in user's token (a guest without one).
 */
public class ChatLauncher {

    public static void launch(Activity activity) {
        ChatSdk.init(activity, AccountUtils.getToken());
    }
}
