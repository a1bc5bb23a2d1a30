package com.helper;

import android.app.Activity;

import com.evdanix.xn.ChatSdk;

import duia.com.shejijun.utils.AccountUtils;

/**
 * Readies the customer-service chat for the account signed in now, before a screen opens it.
 */
public class ChatLauncher {

    public static void launch(Activity activity) {
        ChatSdk.init(activity, AccountUtils.isLoggedIn() ? AccountUtils.getToken() : "");
    }
}
