/*
 * Checks the topic detail screen: a topic page loads in a WebView with like and collect counts,
 * the reply box keeps its draft and sends replies, a floor's reply link targets that floor's
 * author, a sign-up topic refuses replies and offers the chat, the emoji keys write at the cursor,
 * and a guest is sent to login. Links in the page are driven through the WebView client's
 * shouldOverrideUrlLoading, and the rendered page is fetched straight from the backend to see what
 * the server stored.
 */
package com.evdanix.kj.kjb.activity.topic;

import static com.evdanix.kj.kjb.ForumTesting.app;
import static com.evdanix.kj.kjb.ForumTesting.call;
import static com.evdanix.kj.kjb.ForumTesting.rows;
import static com.evdanix.kj.kjb.ForumTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.mymessage.ReplyMyActivity;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.entity.MyReply;
import com.evdanix.kj.kjb.view.XListView;

import duia.com.shejijun.activity.login.LoginActivity;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Opens the detail screen for one topic id passed as the "topicId" extra.
     */
    private static NewsDetailActivity open(int topicId) {
        Intent intent = new Intent(app(), NewsDetailActivity.class).putExtra("topicId", topicId);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /**
     * Taps the reply entry to open the box, then types into it.
     */
    private static void write(NewsDetailActivity activity, String text) {
        activity.findViewById(R.id.news_detail_reply_tv).performClick();
        ((EditText) activity.findViewById(R.id.response_et)).setText(text);
    }

    private String page(int topicId) throws Exception {
        // Reads the page the server renders for the topic, as the WebView would load it.
        try (InputStream in = new URL(backend.server.getBaseUrl() + "forum/topicPage?topicId=" + topicId).openStream()) {
            // The \A delimiter makes the whole stream one token; an empty page would make next()
            // throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void aTopicLoadsAndTakesAReplyWithItsDraftALikeAndACollect() throws Exception {
        signIn(5);
        final NewsDetailActivity activity = open(1031);
        WebView web = activity.findViewById(R.id.news_detail_wv);
        // The first load asks for order 0 and page 1 of the topic.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("forum/topicPage?topicId=1031&order=0&page=1"));
        final TextView likes = activity.findViewById(R.id.news_detail_zan_num_tv);
        final TextView collects = activity.findViewById(R.id.news_detail_collect_num_tv);
        // The counts come from the server; waiting for the like count shows the topic data has
        // arrived.
        BackendRule.await(() -> "0".equals(likes.getText().toString()));

        // a touch on the page closes the box; the draft is back when it opens again
        write(activity, "好帖 <赞>");
        long now = SystemClock.uptimeMillis();
        // A down event at (10, 10) on the page closes the reply box while keeping its text.
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        final View box = activity.findViewById(R.id.news_detail_reply_layout);
        assertEquals(View.GONE, box.getVisibility());
        activity.findViewById(R.id.news_detail_reply_tv).performClick();
        assertEquals("好帖 <赞>", ((EditText) activity.findViewById(R.id.response_et)).getText().toString());
        activity.findViewById(R.id.bt_send).performClick();
        // The reply number counts up once the server accepts the reply, and the box closes.
        BackendRule.await(() -> activity.postsContent.getReplyNum() == 1);
        assertEquals(View.GONE, box.getVisibility());
        // The server stores the text with its angle brackets escaped in the page.
        assertTrue(page(1031).contains("好帖 &lt;赞&gt;"));

        // a link to the open topic keeps the like active
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.news_detail_zan_layout).performClick();
        BackendRule.await(() -> "1".equals(likes.getText().toString()));
        assertEquals("1", likes.getText().toString());
        activity.findViewById(R.id.news_detail_zan_layout).performClick();
        // A second like is refused with a toast, and the count stays at 1.
        BackendRule.await(() -> "您已经顶过了".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.news_detail_collect_layout).performClick();
        // The first tap collects, the second removes the collect, moving the count 1 then 0.
        BackendRule.await(() -> "1".equals(collects.getText().toString()));
        assertEquals(1, activity.postsContent.getIsCollect());
        activity.findViewById(R.id.news_detail_collect_layout).performClick();
        BackendRule.await(() -> "0".equals(collects.getText().toString()));
        assertEquals("0", collects.getText().toString());
    }

    @Test
    public void aFloorsReplyLinkAnswersItsAuthorInRepliesToMe() throws Exception {
        // User 9002 writes the first floor so the page has a reply link to it.
        call(h -> new ForumApi().sendReply(null, 9002, 1031, "沙发", 0, 0, 0, 0, 0, h));
        signIn(5);
        final NewsDetailActivity activity = open(1031);
        WebView web = activity.findViewById(R.id.news_detail_wv);
        Matcher link = Pattern.compile("href=\"(kjbreply:[^\"]+)\"").matcher(page(1031));
        assertTrue(link.find());
        // The link is handled by the client, returning true, and opens the reply box aimed at
        // floor 1.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.news_detail_reply_layout).getVisibility());
        EditText box = activity.findViewById(R.id.response_et);
        assertEquals("回复1楼 王老师", box.getHint().toString());
        box.setText("同意");
        activity.findViewById(R.id.bt_send).performClick();
        // After the send the box's target goes back to the topic's author.
        BackendRule.await(() -> "回复楼主".equals(box.getHint().toString()));
        // a link to another topic drops the floor's target: a send there is a plain reply
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        // After aiming at the floor again, loading another topic resets the target.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.server.getBaseUrl() + "forum/topicPage?topicId=1032");
        assertEquals("回复楼主", box.getHint().toString());

        signIn(9002);
        XListView list = Robolectric.buildActivity(ReplyMyActivity.class).setup().get().findViewById(R.id.xlistView_xlv);
        // The floor reply reaches user 9002 as a reply to them.
        BackendRule.await(() -> rows(list).size() == 1);
        assertEquals("同意", ((MyReply) rows(list).get(0)).getContent());
    }

    @Test
    public void aSignUpTopicRefusesRepliesAndOffersTheChat() {
        signIn(5);
        // Topic 174659 is a sign-up topic: the chat button shows and replies are refused with a
        // toast.
        NewsDetailActivity activity = open(174659);
        View chat = activity.findViewById(R.id.jump_qq_iv);
        assertEquals(View.VISIBLE, chat.getVisibility());
        write(activity, "怎么报名");
        activity.findViewById(R.id.bt_send).performClick();
        assertEquals("此帖已暂停回复！", ShadowToast.getTextOfLatestToast());
        chat.performClick();
    }

    @Test
    public void theEmojiKeysWriteAtTheCursor() {
        signIn(5);
        NewsDetailActivity activity = open(1031);
        write(activity, "好");
        activity.findViewById(R.id.news_detail_face_itv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.news_detail_face_vp_layput).getVisibility());
        ViewPager pager = activity.findViewById(R.id.news_detail_face_vp);
        // The emoji pager has five pages.
        assertEquals(5, pager.getAdapter().getCount());
        GridView page = (GridView) pager.getAdapter().instantiateItem(pager, 1);
        page.performItemClick(null, 0, 0);
        // The first key of the second page writes U+1F600 plus 21, that is U+1F615, after the "好"
        // already typed.
        assertEquals("好" + new String(Character.toChars(0x1F600 + 21)),
                ((EditText) activity.findViewById(R.id.response_et)).getText().toString());
        pager.setCurrentItem(2);
        // Moving the pager to page index 2 checks the third radio button.
        assertEquals(R.id.news_detail_face_radio3,
                ((RadioGroup) activity.findViewById(R.id.news_detail_face_radioGroup)).getCheckedRadioButtonId());
    }

    @Test
    public void aGuestIsSentToLoginToReply() {
        signIn(0);
        NewsDetailActivity activity = open(1031);
        // Guests get no chat button on an ordinary topic.
        assertEquals(View.GONE, activity.findViewById(R.id.jump_qq_iv).getVisibility());
        write(activity, "你好");
        activity.findViewById(R.id.bt_send).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
