/*
 * Tests the module's broadcast receivers through the actions the manifest registers them for. Each
 * broadcast is limited to the app's package, the main looper is drained so onReceive runs, and the
 * screen the receiver started is read back. Push notification taps are routed by their "type"
 * field, and live classes open only inside their time window. A login broadcast opens a pending
 * booking and passes the user to the live helper and EventBus. Forum, question-bank, video and
 * special-area broadcasts each open their page.
 */
package com.evdanix.ssx.app_ssx.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean;
import com.evdanix.ssx.lib_common.ssx.event.LoginStatusEvent;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoHelper;
import com.google.gson.Gson;
import com.evdanix.xn.XNActivity;
import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.login.LoginActivity;
import duia.com.shejijun.activity.main.HomeActivity;
import duia.com.shejijun.activity.main.LivingActivity;
import duia.com.shejijun.activity.main.SignIn;
import duia.com.shejijun.activity.main.WebMessageShowActivity;
import duia.com.shejijun.bean.PushMessageInfo;
import duia.com.shejijun.testing.BackendRule;
import duia.living.sdk.core.helper.common.LivingLoginHelper;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The module's receivers, reached by the broadcasts the manifest registers them for. */
@RunWith(RobolectricTestRunner.class)
public class SSXReceiversTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Robolectric's application, the same instance whose preferences and started activities the
     * tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent send(Intent intent) {
        // setPackage keeps delivery to this app's own receivers.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        // Runs the receiver, which is queued on the main looper, before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the receiver started nothing, as the menu 13 case relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent tap(JSONObject extras) {
        // The push SDK's notification-opened action, with the push payload carried as a JSON
        // string.
        return send(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extras.toString()));
    }

    /** The last screen a tap opens (the home screen opens first when the app is not in front). */
    private Intent tapLast(JSONObject extras) {
        Intent last = tap(extras);
        // Discards any other screen the same tap started, such as the home screen, so the next
        // send reads only its own start.
        shadowOf(app).clearNextStartedActivities();
        return last;
    }

    private static JSONObject push(String type, String content) throws Exception {
        // Every push carries id 5, sku 7 and title "t"; tests override type and content, and id 5
        // is checked when a type 1 message opens.
        return new JSONObject().put("type", type).put("content", content).put("id", 5).put("sku", 7).put("title", "t");
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void pushTapRoutesByType() throws Exception {
        assertEquals(HomeActivity.class.getName(), className(tap(push("pin_tuan_3", ""))));
        // Type 3 treats content as a commodity id: a content of 1001 ends up as comId=1001 on a
        // type=2 pay URL.
        Intent goods = tap(push("3", "1001"));
        assertEquals(PayWebActivity.class.getName(), className(goods));
        assertTrue(goods.getStringExtra("url").contains("type=2") && goods.getStringExtra("url").contains("comId=1001"));
        // Type 4 takes the sku from the stored skuId preference rather than from the push, so 351
        // appears in the URL.
        PreferenceHelper.put(app, "skuId", 351);
        assertTrue(tap(push("4", "list")).getStringExtra("url").contains("type=1&sku=351"));
        Intent message = tapLast(push("1", ""));
        assertEquals(WebMessageShowActivity.class.getName(), className(message));
        assertEquals(5, ((PushMessageInfo) message.getSerializableExtra("info")).getId());
        // Type 2 opens its content as a URL in the message web screen, which loads it directly.
        WebMessageShowActivity web = Robolectric.buildActivity(WebMessageShowActivity.class, tapLast(push("2", "http://x/page"))).setup().get();
        assertEquals("http://x/page", shadowOf((WebView) web.findViewById(R.id.msgwebView)).getLastLoadedUrl());
        assertEquals(XNActivity.class.getName(), className(tapLast(push("5", ""))));
    }

    @Test
    public void pushedLiveClassOpensOnlyInItsTimeWindow() throws Exception {
        // Zero-padded 24-hour "HH:mm" strings sort in time order, which the string comparison
        // below relies on.
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        String now = hhmm.format(new Date());
        JSONObject live = push("9", "").put("ccRoomId", "r1").put("operatorCompany", "1").put("courseId", "42").put("startTime", now);
        // With start and end both equal to the current minute the tap goes home, so an empty
        // window does not open the room.
        assertEquals(HomeActivity.class.getName(), className(tap(live.put("endTime", now))));
        Date later = new Date(System.currentTimeMillis() + 60 * 60 * 1000);
        // Skipped when an hour later wraps past midnight, e.g. "23:30" plus one hour is "00:30",
        // which sorts before "23:30".
        if (hhmm.format(later).compareTo(now) > 0) {
            // put changes the same JSONObject, so only endTime differs from the previous tap.
            Intent room = tapLast(live.put("endTime", hhmm.format(later)));
            assertEquals(LivingActivity.class.getName(), className(room));
            // The numeric course id "42" is passed on as an int extra.
            assertEquals(42, room.getIntExtra("LivingVideo_Id", 0));
        }
    }

    @Test
    public void aLiveClassWithALetteredCourseIdOpensAndOneWithoutAStartTimeGoesHome() throws Exception {
        JSONObject live = push("9", "").put("ccRoomId", "r1").put("operatorCompany", "1").put("courseId", "c42");
        // "00:00" to "24:00" covers any current minute, so the lettered course id "c42" is all
        // that varies here.
        assertEquals(LivingActivity.class.getName(), className(tapLast(live.put("startTime", "00:00").put("endTime", "24:00"))));
        // endTime is still "24:00" from the line above; only the empty start time sends the tap
        // home.
        assertEquals(HomeActivity.class.getName(), className(tapLast(live.put("startTime", ""))));
    }

    public static class Events {
        final List<Integer> statuses = new ArrayList<>();

        @Subscribe
        public void on(LoginStatusEvent event) {
            statuses.add(event.getStatus());
        }
    }

    @Test
    public void loginOpensTheWaitingBookingAndHandsTheUserOn() throws Exception {
        int userId = SignIn.as("ssxlogin", "ssxlogin@example.com", "secret1");
        // Drops screens started during sign-in so the next read sees only the login receiver's
        // start.
        shadowOf(app).clearNextStartedActivities();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // With book-pay on, the receiver builds a type=43 booking URL carrying the user id;
            // with it off, the URL uses type=2.
            PayCreater.getInstance().setBookPay(true);
            Bundle scheme = new Bundle();
            scheme.putString("commodityid", "2001");
            Intent booking = send(new Intent(app.getPackageName() + ".login").putExtra("scheme", scheme));
            assertTrue(booking.getStringExtra("url").contains("type=43"));
            assertTrue(booking.getStringExtra("url").contains("userId=" + userId));
            assertEquals(userId, LivingLoginHelper.userId);
            assertEquals("ssxlogin", LivingLoginHelper.userName);
            // Status 1 has to be among those posted during the login handling.
            assertTrue(events.statuses.contains(1));

            PayCreater.getInstance().setBookPay(false);
            assertTrue(send(new Intent(app.getPackageName() + ".login").putExtra("scheme", scheme))
                    .getStringExtra("url").contains("type=2"));
        } finally {
            // Unregistering in finally keeps the subscriber off the default bus for later tests.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void forumQuestionBankAndVideoBroadcastsOpenTheirPages() {
        String pkg = app.getPackageName();
        assertEquals(XNActivity.class.getName(), className(send(new Intent(pkg + ".topicreply.open.xiaoneng"))));
        assertEquals(LoginActivity.class.getName(), className(send(new Intent(pkg + ".luntan.openloginactivity"))));
        assertTrue(send(new Intent(pkg + ".topicdetail.ad.open.goodsdetail").putExtra("goodsId", 2001))
                .getStringExtra("url").contains("type=43"));
        assertEquals(XNActivity.class.getName(), className(send(new Intent(pkg + ".qbank.open.zixun").putExtra("QBANK_XN_SOURCE", "s"))));

        // "broadcastMeun" selects the action: 14 login, 5 chat, 3 system share chooser, 8 with
        // adclassify 4 a type=1 URL, 7 a web page, and 13 starts nothing.
        assertEquals(LoginActivity.class.getName(), className(send(new Intent(pkg + ".video").putExtra("broadcastMeun", 14))));
        assertEquals(XNActivity.class.getName(), className(send(new Intent(pkg + ".video").putExtra("broadcastMeun", 5))));
        Intent share = send(new Intent(pkg + ".video").putExtra("broadcastMeun", 3).putExtra("shareTitle", "课")
                .putExtra("shareContent", "好课").putExtra("otherUrl", "http://x/1"));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(send(new Intent(pkg + ".video").putExtra("broadcastMeun", 8).putExtra("adclassify", 4)
                .putExtra("adbannerUrl", "u")).getStringExtra("url").contains("type=1"));
        assertEquals(WebMessageShowActivity.class.getName(),
                className(send(new Intent(pkg + ".video").putExtra("broadcastMeun", 7).putExtra("adbannerUrl", "http://x/ad"))));
        assertNull(send(new Intent(pkg + ".video").putExtra("broadcastMeun", 13)));
    }

    @Test
    public void specialAreaPaperAndVideoOpenTheirPages() {
        Gson gson = new Gson();
        // A paper with pagerState "100" opens the report, keyed by paperDoId as a string ("9").
        Intent report = send(new Intent("com.evdanix.specialarea.intent_qbank").putExtra("special_area_extra_qbank",
                gson.fromJson("{\"pagerState\":\"100\",\"paperDoId\":9,\"paperNumber\":\"p9\"}", AsBean.class)));
        assertEquals(QbankAnswerReportActivity.class.getName(), className(report));
        assertEquals("9", report.getStringExtra("QBANK_USERPAPERNUMBER"));
        // pagerState "0" opens the answering screen, keyed by paperNumber ("p3") instead.
        Intent answer = send(new Intent("com.evdanix.specialarea.intent_qbank").putExtra("special_area_extra_qbank",
                gson.fromJson("{\"pagerState\":\"0\",\"paperDoId\":3,\"paperNumber\":\"p3\"}", AsBean.class)));
        assertEquals(QbankAnswerActivity.class.getName(), className(answer));
        assertEquals("p3", answer.getStringExtra("QBANK_PRIMARY_KEY"));

        send(new Intent("com.evdanix.specialarea.intent_video").putExtra("special_area_extra_video",
                gson.fromJson("{\"id\":21}", SpecialVideoAndQuestionBean.AppCourseDtosBean.class)));
        // VideoHelper keeps the last opened video; the course id comes from the bean's id, 21.
        UserVideoInfo opened = VideoHelper.getInstance().opened;
        assertEquals(21, opened.courseId);
        assertEquals(7, opened.skuId);
        // The player is handed the same package + ".video" action the video menu broadcasts above
        // are sent on.
        assertEquals(app.getPackageName() + ".video", opened.broadCastAction);
    }
}
