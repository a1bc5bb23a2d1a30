/*
 * Routes push-service broadcasts. onReceive takes the JSON string stored under
 * cn.jpush.android.EXTRA and, when a notification was opened, passes it to
 * handleOpenedNotification. That method picks a screen from the JSON "type": the pin_tuan types go
 * to HomeActivity, "3" and "4" go to WapJumpUtils goods pages, "1" and "2" go to WebMessageHelper,
 * and "5" goes to UserSession.openXiaoNeng. Any other type goes to openLiveClass when a ccRoomId
 * key is present. openLiveClass opens a live course only while the current clock time lies in the
 * pushed start–end window, and otherwise starts HomeActivity. In several branches,
 * isAppInForeground decides whether HomeActivity is started before the target screen.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.ssx.app_ssx.helper.LiveJumpHelper;
import com.evdanix.ssx.app_ssx.helper.WebMessageHelper;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.utils.AppUtils;
import com.evdanix.ssx.lib_common.utils.LogUtils2;
import com.lidroid.xutils.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import duia.com.shejijun.activity.main.HomeActivity;
import pay.freelogin.WapJumpUtils;

public class JPushReceiver extends BroadcastReceiver {
    private NotificationManager notificationManager;// 通知栏管理器
    private int notificationId = 1;//通知的id
    String   tag    = JPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras returns null when the intent has no extras, so both action branches check the
        // bundle before reading the payload.
        Bundle bundle = intent.getExtras();
        LogUtils2.debug("[MyReceiver] onReceive - " + intent.getAction());
        //获取通知管理器
        if (notificationManager == null) {
            // The manager is looked up once and kept in the field, so later broadcasts handled by
            // this same instance reuse it.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The two action checks are separate ifs rather than else-if, but no intent matches both
        // because the action strings differ.
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//从通知栏点击通知打开程序
            LogUtils2.info("[MyReceiver] 用户点击打开了通知");
            if (bundle != null) {
                // The payload is a JSON string. A missing or empty value stops handling, so no
                // screen is opened.
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(extras)) {
                    handleOpenedNotification(context, extras);
                }
            } else {
                LogUtils2.info("[MyReceiver] 用户点击打开了通知");
            }
        }
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            if (bundle != null) {
                // A received but not yet opened notification goes through the same extraction and
                // emptiness check as an opened one.
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(extras)) {
                    handleReceivedNotification(context, extras);
                }
            }
        }
    }

    private void handleReceivedNotification(Context context, String extras) {
    }

    private void handleOpenedNotification(Context context, String extras) {
        try {
            if (TextUtils.isEmpty(extras))
                return;

            // A payload that is not JSON throws JSONException here and lands in the catch below,
            // which then tries it as a live-class push.
            JSONObject json = new JSONObject(extras);
            // The opt* getters return 0 or "" when a key is absent, so sku, content, title and
            // image are optional.
            int sku = json.optInt("sku");// 极光推送里面的sku
            String content = json.optString("content");// 极光推送里面的content
            // getString and getInt below throw JSONException when "type" or "id" is missing, so
            // both keys are required. Android's getString turns a numeric type into text, so
            // {"type":3} compares equal to "3".
            String type = json.getString("type");// 极光推送里面的type
            String title = json.optString("title");// 极光推送里面的标题
            String imgurl = json.optString("image");// 极光推送里面的图片
            int id = json.getInt("id");// 消息的id
            LogUtils2.debug("[MyReceiver] onReceive - " + ", extras: " + json.toString());

            // Every branch compares type as a string. For example, "pin_tuan_3" only brings
            // HomeActivity forward and uses none of the other fields.
            if ("pin_tuan_1".equals(type) || "pin_tuan_2".equals(type) || "pin_tuan_3".equals(type) || "pin_tuan_4".equals(type) || "pin_tuan_5".equals(type)) {//拼团消息
                Intent backIntent = new Intent(context, HomeActivity.class);
                // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP
                // removes any activities above an existing HomeActivity.
                backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(backIntent);
            } else if (("3").equals(type)) {//商品详情
                // The trim check also rejects content made only of spaces. Only non-blank content
                // is passed on as the goods detail argument.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {

                    // Both calls are the same apart from the last argument: false when the app is
                    // in the foreground, true when it is not.
                    if (isAppInForeground(context)) {
                        WapJumpUtils.jumpToGoodsDetail(context, content, "other", AppConfig.getInstance().getAppKey(), JPushReceiver.class.getSimpleName(), false);
                    } else {
                        WapJumpUtils.jumpToGoodsDetail(context, content, "other", AppConfig.getInstance().getAppKey(), JPushReceiver.class.getSimpleName(), true);
                    }

                }

            } else if (("4").equals(type)) {//商品列表详情
                // Here content only gates the jump. The goods list itself is chosen by
                // AppUtils.getSkuId, not by the pushed content.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) { //商品列表
                    if (isAppInForeground(context)) {

                        WapJumpUtils.jumpToGoodsList(context, AppUtils.getSkuId(context), "other", AppConfig.getInstance().getAppKey(), JPushReceiver.class.getSimpleName(),false);
                    } else {

                        WapJumpUtils.jumpToGoodsList(context, AppUtils.getSkuId(context), "other", AppConfig.getInstance().getAppKey(), JPushReceiver.class.getSimpleName(),true);
                    }

                }

            } else if (("1").equals(type)) {//图文消息
                // From the background, HomeActivity is started first, and then the message screen
                // is opened.
                if (!isAppInForeground(context)) {
                    Intent backIntent = new Intent(context, HomeActivity.class);
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(backIntent);
                }
                // For a type "1" message the last argument is null, while the type "2" branch
                // below passes content in that place.
                WebMessageHelper.open(context, title, id, sku, imgurl, null);

            } else if (("2").equals(type)) {//网页消息

                if (!isAppInForeground(context)) {
                    Intent backIntent = new Intent(context, HomeActivity.class);
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(backIntent);
                }
                WebMessageHelper.open(context, title, id, sku, imgurl, content);

            } else if (("5").equals(type)) {//小能咨询

                if (!isAppInForeground(context)) {
                    Intent backIntent = new Intent(context, HomeActivity.class);
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(backIntent);
                }
                // The online config value defaults to "1" when empty. Only "3" selects the
                // wx_c_xn_message source. For example, an empty value becomes "1", which leads to
                // c_xn_message.
                String xnType = OnlineConfigAgent.getInstance().getConfigParams(context, "xnType");
                if (TextUtils.isEmpty(xnType))
                    xnType = "1";
                if ("3".equals(xnType))
                    UserSession.openXiaoNeng(context, "other", "wx_c_xn_message");
                else
                    UserSession.openXiaoNeng(context, "other", "c_xn_message");
            } else {
                /*****************推送直播消息*************/

                if (json.has("ccRoomId")) {
                    // The raw extras string is passed on, and openLiveClass parses it again for
                    // its own fields.
                    openLiveClass(context, extras);
                } else {
                    Intent backIntent = new Intent(context, HomeActivity.class);
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(backIntent);
                }
            }
        } catch (Exception e) {
            // Every exception is logged. Only JSONException (non-JSON text, or a missing "type" or
            // "id") is retried as a live-class push. Other exceptions end handling with no screen
            // opened.
            LogUtils.e("Unexpected: extras is not a valid json", e);
            if (e instanceof JSONException) {
                openLiveClass(context, extras);
            }
        }

    }

    /**
     * 判断app当前是否为前台进程
     *
     * @param context 上下文
     *
     * @return true 当前为前台进程, false 当前为后台进程
     */
    public static boolean isAppInForeground(Context context) {
        boolean ret = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        // If the system returns no list, the app is treated as being in the background.
        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        if (processList == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processList) {
            // Only the process whose name equals the package name is checked. If none matches, the
            // loop ends and false is returned.
            if (packageName.equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return ret;
    }

    /**
     *
     * 推送到直播课直接打开课程
     */
    private void openLiveClass(Context context, String extras) {

        // The payload is logged in full before any checks are made.
        LogUtils.e("MyReceiver极光推送extras:" + extras);
        String startTime;
        String endTime;
        String room;
        String className;
        String courseId;
        String teacherId;
        String teacherName;
        String ccRoomId;
        String operatorCompany;
        try {
            JSONObject json = new JSONObject(extras);
            startTime = json.optString("startTime");
            endTime = json.optString("endTime");
            room = json.optString("room");
            className = json.optString("className");
            courseId = json.optString("courseId");
            teacherId = json.optString("teacherId");
            teacherName = json.optString("teacherName");
            // ccRoomId and operatorCompany are read with getString, so they are required. Without
            // either one, the catch below logs the error and returns without opening any screen.
            // The other fields default to "".
            ccRoomId = json.getString("ccRoomId");
            operatorCompany = json.getString("operatorCompany");
            LogUtils.e("推送--------startTime：" + startTime + "，endTime：" + endTime + "，room：" + room + "，courseId：" + courseId + "，teacherId：" + teacherId + " className：" + className);

        } catch (Exception e) {
            LogUtils.e("Unexpected: extras is not a valid json", e);
            return;
        }
        // Times are compared as hours and minutes only. The current time is formatted and then
        // parsed again, so all three dates share the same day and zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date curDate = new Date();
        Date date1 = null;
        Date date2 = null;
        Date date3 = null;
        try {
            String curTime = sdf.format(curDate);
            LogUtils.e("MyReceiver推送:currentTime:" + curTime + "+++startTime" + startTime + "+++endTime" + endTime);
            date1 = sdf.parse(curTime);
            date2 = sdf.parse(startTime);
            date3 = sdf.parse(endTime);
            long date = date1.getTime();
            long date4 = date2.getTime();
            long date5 = date3.getTime();
            // The window includes its start and excludes its end. For example, with startTime
            // "19:00" and endTime "21:00", the live class opens at 19:30 and falls back to
            // HomeActivity at 21:00.
            if (date >= date4 && date < date5) {

                PubicClassBean pubicClassBean = new PubicClassBean();
                pubicClassBean.setStartTime(startTime);//设置开始时间
                pubicClassBean.setEndTime(endTime);//设置结束时间
                pubicClassBean.setRecordRoomId(room);//设置房间号
                pubicClassBean.setCcliveId(ccRoomId);
                if (!TextUtils.isEmpty(courseId)) {
                    try {
                        // A courseId that is not numeric is logged, and the bean's id is left
                        // unset.
                        pubicClassBean.setId(Integer.valueOf(courseId));//设置课程id
                    } catch (NumberFormatException e) {
                        LogUtils.e("courseId is not a number", e);
                    }
                }
                pubicClassBean.setTitle(className);// 设置课程名称
                pubicClassBean.setLiveId(ccRoomId);// 设置直播间号
                pubicClassBean.setTeacherName(teacherName);//设置讲师名称
                pubicClassBean.setTeacherId(teacherId);
                if (!TextUtils.isEmpty(operatorCompany)) {
                    // operatorCompany must be numeric whenever it is not empty.
                    pubicClassBean.setOperatorCompany(Integer.valueOf(operatorCompany));
                }

                // When the app is in the background, HomeActivity is started before LiveJumpHelper
                // opens the live screen.
                if (!isAppInForeground(context)) {
                    Intent backIntent = new Intent(context, HomeActivity.class);
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(backIntent);
                }
                LiveJumpHelper.openLive(context, pubicClassBean);
            } else {
                // Outside the time window, only the home screen is brought forward.
                Intent backIntent = new Intent(context, HomeActivity.class);
                backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(backIntent);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable startTime or endTime, such as an empty string, also brings up
            // HomeActivity.
            Intent backIntent = new Intent(context, HomeActivity.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(backIntent);
        }
    }
}
