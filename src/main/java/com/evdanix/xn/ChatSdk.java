package com.evdanix.xn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.xiaoneng.uiapi.Ntalker;

import duia.com.shejijun.chat.NtalkerListener;

/**
 * The app's entry to the XiaoNeng customer-service chat: sets the SDK up once per process and
 * signs the user in when a token is given.
 */
public class ChatSdk {
    /** The app's XiaoNeng site and key are not part of this source; the chat stand-in needs none. */
    private static final String SITE_ID = "";
    private static final String SDK_KEY = "";

    private static Context appContext;
    private static String token = "";
    /** 0: the chat that opens over the lower part of the screen (XNActivity); else full screen. */
    private static int type = 0;

    /** An empty token leaves the visitor a guest. */
    public static void init(Context context, String userToken) {
        appContext = context.getApplicationContext();
        token = userToken == null ? "" : userToken;
        Ntalker.getInstance().initSDK(appContext, SITE_ID, SDK_KEY);
        if (!TextUtils.isEmpty(token)) {
            Ntalker.getInstance().login(token, token, 0);
        }
    }

    public static void setType(int chatType) {
        type = chatType;
    }

    /** Opens the customer-service chat screen of the type set last. */
    public static void startChat(Context context) {
        Intent intent = new Intent(context, type == 0 ? XNActivity.class : XNFullActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Sets the count of unread chat messages of the current product, as the chat itself does. */
    public static void setUnreadCount(int count) {
        NtalkerListener.create(appContext).onUnReadMsg(SITE_ID, token, "", count);
    }

    /** Leaves the chat as the app closes; the next init signs the user in again. */
    public static void release() {
        token = "";
    }
}
