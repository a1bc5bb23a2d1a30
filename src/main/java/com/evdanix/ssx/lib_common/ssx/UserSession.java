package com.evdanix.ssx.lib_common.ssx;

import android.content.Context;
import android.content.Intent;

import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.event.LoginEvent;
import com.evdanix.ssx.lib_common.ssx.event.LoginStatusEvent;
import com.evdanix.xn.ChatSdk;
import com.helper.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import duia.com.shejijun.activity.login.LoginActivity;
import duia.com.shejijun.activity.login.RegistActivity;
import duia.com.shejijun.activity.usercenter.EditInfoActivity;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.utils.AccountUtils;
import pay.freelogin.WapJumpUtils;

/**
 * The module's user: the main program's signed-in account (AccountUtils), its login, register and
 * personal-info screens, and its customer-service chat (ChatSdk).
 */
public class UserSession {

    public static boolean isLoggedIn() {
        return AccountUtils.isLoggedIn();
    }

    public static int getUserId() {
        User user = isLoggedIn() ? AccountUtils.getCurrentUser() : null;
        return user == null ? 0 : user.getId();
    }

    public static long getUid() {
        return getUserId();
    }

    public static int getSsxUserId() {
        return getUserId();
    }

    public static String getUserName() {
        User user = isLoggedIn() ? AccountUtils.getCurrentUser() : null;
        return user == null ? "" : user.getUsername();
    }

    public static String getPassword() {
        return PreferenceHelper.getString(SoftApplication.instance, "User_password", "");
    }

    /** The main program's VIP flag for the chosen product ("ps_vip_" + skuId). */
    public static boolean isVipUser(Context context) {
        return PreferenceHelper.getBoolean(context, "ps_vip_" + PreferenceHelper.getInt(context, "skuId", 7), false);
    }

    public static boolean hasPracticeRecord() {
        return false;
    }

    public static void openXiaoNeng(Context context, String page, String source) {
        ChatSdk.startChat(context);
    }

    public static void openXiaoNengWithId(Context context, String page, String source, String xnId) {
        ChatSdk.startChat(context);
    }

    public static void jumpToConsult(Context context, String page, String source) {
        ChatSdk.startChat(context);
    }

    public static void openLogin(Context context, int sku, String page, String position) {
        start(context, LoginActivity.class);
    }

    public static void jumpToRegister(Context context, int sku, String page, String position) {
        start(context, RegistActivity.class);
    }

    public static void goRegister(Context context, String appId, String page, String position) {
        start(context, RegistActivity.class);
    }

    public static void openUserInfo(Context context) {
        start(context, EditInfoActivity.class);
    }

    /** The pay site keeps no order list; its goods list, where the user orders, stands for it. */
    public static void jumpToOrders(Context context) {
        WapJumpUtils.jumpToGoodsList(context, PreferenceHelper.getInt(context, "skuId", 7), "my_index");
    }

    /** Tells the module's screens that a user has signed in. */
    public static void onLoginSuccess(Context context) {
        EventBus.getDefault().post(new LoginStatusEvent(1));
        EventBus.getDefault().post(new LoginEvent(1));
    }

    /** Re-reads the signed-in user from what the login kept. */
    public static void syncUserData(Context context) {
        AccountUtils.clear();
        AccountUtils.getCurrentUser();
    }

    /** Signs out as the main program's personal-info screen does, then tells the module's screens. */
    public static void logout(Context context) {
        AccountUtils.logout(context);
        EventBus.getDefault().post(new LoginStatusEvent(2));
    }

    /** The categories as the server gives them, in their subject order. */
    public static ArrayList<BigMainBean> convertBigMainList(List<BigMainBean> list) {
        ArrayList<BigMainBean> result = new ArrayList<>(list);
        Collections.sort(result, new BigMainBean());
        return result;
    }

    private static void start(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
