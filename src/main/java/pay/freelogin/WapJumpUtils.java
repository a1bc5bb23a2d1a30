package pay.freelogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import duia.com.shejijun.config.ApiConfig;

import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

/**
 * The wap pages' addresses and the jumps that open them. A page is asked for by type: "1" goods
 * list, "2" goods detail, "3" coupon list, "5"/"6" pay success/fail, "43" paid booking,
 * "44"/"45" booking success/fail. The user in the address is logged in by the page without a form.
 * The base address is the app's server (ApiConfig).
 */
public class WapJumpUtils {

    public static String getWapUrl(String type, WapLoginFree free, WapLoginFreeUser user) {
        Uri.Builder builder = Uri.parse(ApiConfig.getInstance().getBaseUrl() + "wap/freeLogin").buildUpon();
        builder.appendQueryParameter("type", type);
        if (user != null) {
            if (user.userId != 0) {
                builder.appendQueryParameter("userId", String.valueOf(user.userId));
            }
            add(builder, "password", user.password);
            add(builder, "token", user.token);
            add(builder, "deviceId", user.deviceId);
        }
        if (free != null) {
            add(builder, "orderId", free.orderId);
            if (free.appType != 0) {
                builder.appendQueryParameter("appType", String.valueOf(free.appType));
            }
            add(builder, "sku", free.sku);
            add(builder, "comId", free.comId);
            add(builder, "halfScreen", free.halfScreen);
            add(builder, "xn_key", free.xn_key);
        }
        return builder.build().toString();
    }

    public static String getWapUrl(int userId, String psw, String token, String deviceId, String type, WapLoginFree free) {
        return getWapUrl(type, free, user(userId, psw, token, deviceId));
    }

    /** For the user that the host's callback gives, if a callback is set. */
    public static String getWapUrl(String type, WapLoginFree free) {
        CallBack callBack = PayCreater.getInstance().callBack;
        return getWapUrl(type, free, callBack == null ? null : callBack.getWapUserInfo());
    }

    // The jumps' position, app key, source and last flag tag where a jump came from, for the
    // caller's statistics; the pages don't take them.

    public static void jumpToGoodsList(Context context, int sku, String position) {
        WapLoginFree free = new WapLoginFree();
        free.setSku(String.valueOf(sku));
        jump(context, "1", getWapUrl("1", free));
    }

    public static void jumpToGoodsList(Context context, int sku, String position, String appKey, String source, boolean fromBackground) {
        jumpToGoodsList(context, sku, position);
    }

    public static void jumpToGoodsDetail(Context context, String comId, String position) {
        WapLoginFree free = new WapLoginFree();
        free.setComId(comId);
        jump(context, "2", getWapUrl("2", free));
    }

    public static void jumpToGoodsDetail(Context context, String comId, String position, String appKey, String source, boolean fromBackground) {
        jumpToGoodsDetail(context, comId, position);
    }

    public static void jumpToBookDetail(Context context, String comId, String position) {
        WapLoginFree free = new WapLoginFree();
        free.setComId(comId);
        jump(context, "43", getWapUrl("43", free));
    }

    public static void jumpToBookDetail(Context context, int userId, String psw, String token, String deviceId, String comId) {
        WapLoginFree free = new WapLoginFree();
        free.setComId(comId);
        jump(context, "43", getWapUrl("43", free, user(userId, psw, token, deviceId)));
    }

    public static void jumpToCouponList(Context context) {
        jump(context, "3", getWapUrl("3", new WapLoginFree()));
    }

    private static void jump(Context context, String type, String url) {
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("urlType", Integer.parseInt(type));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static WapLoginFreeUser user(int userId, String psw, String token, String deviceId) {
        WapLoginFreeUser user = new WapLoginFreeUser();
        user.setUserId(userId);
        user.setPassword(psw);
        user.setToken(token);
        user.setDeviceId(deviceId);
        return user;
    }

    private static void add(Uri.Builder builder, String name, String value) {
        if (CommonUtils.checkString(value)) {
            builder.appendQueryParameter(name, value);
        }
    }
}
