package com.evdanix.xn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.xiaoneng.uiapi.Ntalker;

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
    /** The chat screen, which joins the build with the chat screens. */
    private static final String CHAT_ACTIVITY = "com.evdanix.xn.XNActivity";
    /** The kind of chat the next start opens (0: the course consultant). */
    private static int chatType;

    /** An empty token leaves the visitor a guest. */
    public static void init(Context context, String userToken) {
        appContext = context.getApplicationContext();
        token = userToken == null ? "" : userToken;
        Ntalker.getInstance().initSDK(appContext, SITE_ID, SDK_KEY);
        if (!TextUtils.isEmpty(token)) {
            Ntalker.getInstance().login(token, token, 0);
        }
    }

    public static void configure(int type) {
        chatType = type;
    }

    /** Opens the chat screen for the configured kind of chat. */
    public static void start(Context context) {
        Intent intent = new Intent().setClassName(context, CHAT_ACTIVITY).putExtra("chatType", chatType);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
