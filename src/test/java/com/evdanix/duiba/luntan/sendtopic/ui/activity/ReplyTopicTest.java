/*
 * Robolectric tests of the reply box that the topic page opens, checked against the BackendRule
 * server while signed in as user 5. replyBox opens a loaded topic page with
 * TopicDetailActivityTest.open, taps its reply count and builds ReplyTopicActivity from the
 * captured for-result intent, since Robolectric does not start it. send types the text, taps send
 * and idles the looper. The tests cover a sent reply and the count growing on the topic page, face
 * placeholders turned into tags, refused and kept drafts, and a server refusal or no network
 * leaving the box open.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivityTest;
import com.helper.PreferenceHelper;

import backend.ForumEndpoints;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TopicDetailActivityTest.LoadedWebView.class)
public class ReplyTopicTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        PreferenceHelper.put(app, "is_login", true);
        PreferenceHelper.put(app, "User_id", "5");
    }

    /** The topic page, loaded, and the reply box its reply button opens. */
    static ReplyTopicActivity replyBox(final TopicDetailActivity detail) throws InterruptedException {
        final View bar = detail.findViewById(R.id.lt_activity_topic_detail_opration_layout);
        BackendRule.await(() -> bar.getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.lt_activity_topic_detail_reply_count_tv).performClick();
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(TopicDetailActivity.Companion.getREPLY_SUCCESS_REQUEST_CODE(), next.requestCode);
        return Robolectric.buildActivity(ReplyTopicActivity.class, next.intent).setup().get();
    }

    /**
     * Idling the main looper lets the click's posted work, such as a toast, run before the caller
     * asserts.
     */
    private void send(ReplyTopicActivity box, String text) {
        ((EditText) box.findViewById(R.id.content_et)).setText(text);
        box.findViewById(R.id.lt_replytopic_push_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReplyIsSentAndTheTopicsCountGrows() throws InterruptedException {
        TopicDetailActivity detail = TopicDetailActivityTest.open(1, "作品交流");
        final ReplyTopicActivity box = replyBox(detail);
        send(box, "很棒的作品");
        // The box finishes only after the server accepts the reply, so waiting for isFinishing
        // also waits for the upload.
        BackendRule.await(box::isFinishing);
        assertTrue(ForumEndpoints.of(backend.server).replyTexts(1).contains("很棒的作品"));
        assertEquals(TopicDetailActivity.Companion.getREPLY_SUCCESS_RESULT_CODE(), shadowOf(box).getResultCode());

        // The result is handed back to the topic page by hand; topic 1 shows 2 replies when first
        // opened, so after this reply its count text should contain 3.
        shadowOf(detail).receiveResult(new Intent(app, ReplyTopicActivity.class), shadowOf(box).getResultCode(), null);
        TextView count = detail.findViewById(R.id.lt_activity_topic_detail_reply_count_tv);
        assertTrue(count.getText().toString(), count.getText().toString().contains("3"));
    }

    @Test
    public void aReplyWithTwoFacesIsSentWithBothFacesTagged() throws InterruptedException {
        final ReplyTopicActivity box = replyBox(TopicDetailActivityTest.open(1, "作品交流"));
        send(box, "好看 lt_emoji_1 和 lt_emoji_2");
        BackendRule.await(box::isFinishing);
        // Each lt_emoji_N placeholder in the typed text must reach the server as a [#emoji_N#]
        // tag, with the surrounding text kept.
        assertTrue(ForumEndpoints.of(backend.server).replyTexts(1).contains("好看 [#emoji_1#] 和 [#emoji_2#]"));
    }

    @Test
    public void emptyShortAndOverlongRepliesAreRefusedAndAnUnsentDraftIsKept() throws InterruptedException {
        TopicDetailActivity detail = TopicDetailActivityTest.open(1, "作品交流");
        ReplyTopicActivity box = replyBox(detail);
        // Whitespace alone is refused as empty, and a single character is refused as too short;
        // neither needs the server.
        send(box, "  ");
        assertEquals(app.getString(R.string.lt_topic_content_num_null), ShadowToast.getTextOfLatestToast());
        send(box, "好");
        assertEquals(app.getString(R.string.lt_topic_reply_content_num), ShadowToast.getTextOfLatestToast());
        EditText text = box.findViewById(R.id.content_et);
        // 900 characters are typed but the field keeps only 840, so the length cap comes from the
        // field itself.
        text.setText(new String(new char[900]).replace('\0', '长'));
        assertEquals(840, text.length());

        text.setText("还没写完的草稿");
        // A touch-down at (1,1) closes the box; reopening it from the same topic page must show
        // the unsent draft again.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(box.isFinishing());
        ReplyTopicActivity again = replyBox(detail);
        assertEquals("还没写完的草稿", ((EditText) again.findViewById(R.id.content_et)).getText().toString());
    }

    @Test
    public void theServersRefusalAndNoNetworkKeepTheBoxOpen() throws InterruptedException {
        // The box is built straight from an intent with type 3 for topic 3, which the server
        // reports as deleted; its message is shown and the box stays open.
        Intent intent = new Intent(app, ReplyTopicActivity.class).putExtra("type", 3)
                .putExtra("willBeReplyTopicId", 3L).putExtra("replyUserName", "");
        final ReplyTopicActivity box = Robolectric.buildActivity(ReplyTopicActivity.class, intent).setup().get();
        send(box, "回复一个已删除的帖子");
        BackendRule.await(() -> "该帖子已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该帖子已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(box.isFinishing());

        // With no active network, the no-net toast is checked without waiting, so the refusal
        // happens before any request is made.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send(box, "回复一个已删除的帖子");
        assertEquals(app.getString(R.string.duia_base_no_net), ShadowToast.getTextOfLatestToast());
    }
}
