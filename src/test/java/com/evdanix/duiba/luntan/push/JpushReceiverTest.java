/*
 * Sends JPush's notification-opened broadcast with different extras to the app and checks which
 * activity, if any, each tap starts, along with the extras the topic screen gets.
 */
package com.evdanix.duiba.luntan.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.duiba.luntan.reply.MyReplyActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A tap on a push with that extra, as JPush broadcasts it; the screen it opens, or null. */
    private Intent tap(String extra) {
        // The category is the app's package, so a receiver that filters on it gets the broadcast.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra));
        // Idling the main looper delivers the broadcast; getNextStartedActivity then takes the
        // oldest start off the queue, so each tap sees only what it caused, or null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void replyPushesOpenMyRepliesTopicPushesTheTopicOthersNothing() {
        assertEquals(MyReplyActivity.class.getName(), tap("{\"msg\":\"duiba_normal_topic_12\"}").getComponent().getClassName());

        // pageFlag 2 opens the topic screen with topicId as a long; genaralTopicType 2 names it
        // 软件技巧, while specialTopicType 2 in the next tap names it 电台.
        Intent topic = tap("{\"pageFlag\":2,\"topicId\":12,\"genaralTopicType\":2}");
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(12L, topic.getLongExtra(TopicDetailActivity.Companion.getTOPIC_ID(), 0));
        assertEquals("软件技巧", topic.getStringExtra(TopicDetailActivity.Companion.getTOPIC_TYPE_NAME()));
        assertEquals("电台", tap("{\"pageFlag\":2,\"topicId\":13,\"specialTopicType\":2}")
                .getStringExtra(TopicDetailActivity.Companion.getTOPIC_TYPE_NAME()));

        // pageFlag 1 starts nothing, nor does a push with no cn.jpush.android.EXTRA in the next
        // test.
        assertNull(tap("{\"pageFlag\":1,\"topicId\":12}"));
    }

    @Test
    public void aTapOnAPushWithoutExtraOpensNothing() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.ALERT", "有新消息"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
