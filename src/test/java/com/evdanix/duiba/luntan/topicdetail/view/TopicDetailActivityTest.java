/*
 * Robolectric tests of the topic page, signed in as user 5 against the BackendRule server. Because
 * Robolectric has no web engine, LoadedWebView reports full progress and open() calls
 * onPageFinished itself; ReplyTopicTest and SendTopicTest reuse both. The tests check the loaded
 * URL, the reply count and the reply script call; that praise, collect and joining an activity
 * persist on the server; that a deleted topic hides the action bar; and which arguments load-more
 * and refresh pass back to the page's script.
 */
package com.evdanix.duiba.luntan.topicdetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evdanix.duiba.luntan.R;
import com.helper.PreferenceHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import duia.com.shejijun.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TopicDetailActivityTest.LoadedWebView.class)
public class TopicDetailActivityTest {
    /** A WebView whose page has loaded: Robolectric has no engine to report the progress. */
    @Implements(WebView.class)
    public static class LoadedWebView extends ShadowWebView {
        @Implementation
        protected int getProgress() {
            return 100;
        }
    }

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.put(app, "is_login", true);
        PreferenceHelper.put(app, "User_id", "5");
    }

    /** Opens topic id as the app does and lets its page finish loading, as the WebView would. */
    public static TopicDetailActivity open(long id, String typeName) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra(TopicDetailActivity.Companion.getTOPIC_ID(), id)
                .putExtra(TopicDetailActivity.Companion.getTOPIC_TYPE_NAME(), typeName);
        final TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.lt_activity_topic_detail_reply_layout_wv_layout);
        // onPageFinished is called by hand with the last loaded URL, the call a real engine would
        // make once the page loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return activity;
    }

    @Test
    public void theTopicLoadsWithItsReplyCountAndPraiseAndCollectReachTheServer() throws InterruptedException {
        final TopicDetailActivity activity = open(1, "作品交流");
        WebView web = activity.findViewById(R.id.lt_activity_topic_detail_reply_layout_wv_layout);
        // The page URL carries the topic id and the signed-in user id 5, and must not contain a
        // password.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/forum/wap/topic?topicId=1&userId=5"));
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("password"));
        final View bar = activity.findViewById(R.id.lt_activity_topic_detail_opration_layout);
        BackendRule.await(() -> bar.getVisibility() == View.VISIBLE);
        TextView replies = activity.findViewById(R.id.lt_activity_topic_detail_reply_count_tv);
        assertTrue(replies.getText().toString(), replies.getText().toString().contains("2"));
        // The first page of replies is requested by evaluating the page's replyList script, with
        // user id 5 as the first argument.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:replyList(5,-2,1,10,"));

        final TextView praise = activity.findViewById(R.id.lt_activity_topic_detail_praise_count_tv);
        activity.findViewById(R.id.lt_activity_topic_detail_praise_layout).performClick();
        // Praise is sent to the server and the label reads 4 once the answer arrives.
        BackendRule.await(() -> praise.getText().toString().equals("4"));
        assertEquals("4", praise.getText().toString());

        final TextView collect = activity.findViewById(R.id.lt_activity_topic_detail_collect_count_tv);
        activity.findViewById(R.id.lt_activity_topic_detail_collect_layout).performClick();
        BackendRule.await(() -> collect.getText().toString().equals(activity.getString(R.string.lt_detail_already_collect)));
        assertEquals(activity.getString(R.string.lt_detail_already_collect), collect.getText().toString());

        // the server kept both: the page opened again shows them
        final TopicDetailActivity again = open(1, "作品交流");
        final TextView collect2 = again.findViewById(R.id.lt_activity_topic_detail_collect_count_tv);
        // The collected label is awaited first because it arrives with the reload; the praise
        // count is then checked on the same reloaded page.
        BackendRule.await(() -> collect2.getText().toString().equals(again.getString(R.string.lt_detail_already_collect)));
        assertEquals("4", ((TextView) again.findViewById(R.id.lt_activity_topic_detail_praise_count_tv)).getText().toString());
    }

    @Test
    public void anActivityIsJoinedOnTheServerAndADeletedTopicSaysSo() throws InterruptedException {
        // Topic 2 is an activity: its join label starts as not joined and changes to joined once
        // the server accepts.
        final TopicDetailActivity activity = open(2, "活动");
        final TextView join = activity.findViewById(R.id.lt_activity_topic_detail_join_huodong_tv);
        BackendRule.await(() -> join.getText().toString().equals(activity.getString(R.string.lt_topic_detail_huodong_no_join)));
        join.performClick();
        BackendRule.await(() -> join.getText().toString().equals(activity.getString(R.string.lt_topic_detail_huodong_aleady_join)));
        assertEquals(activity.getString(R.string.lt_topic_detail_huodong_aleady_join), join.getText().toString());

        // Topic 3 is deleted on the server; its message is toasted and the action bar stays
        // hidden.
        final TopicDetailActivity deleted = open(3, "作品交流");
        BackendRule.await(() -> "该帖子已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该帖子已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, deleted.findViewById(R.id.lt_activity_topic_detail_opration_layout).getVisibility());
    }

    @Test
    public void loadMoreAsksThePageForTheNextRepliesAndRefreshStartsOverUnlessOffline() throws InterruptedException {
        TopicDetailActivity activity = open(1, "作品交流");
        WebView web = activity.findViewById(R.id.lt_activity_topic_detail_reply_layout_wv_layout);
        SmartRefreshLayout srl = activity.findViewById(R.id.lt_activity_topic_detail_reply_layout_wv_srl);
        // the page's script reports a full first page of replies, the next starting below reply 7
        ((TopicDetailJsInterface) shadowOf(web).getJavascriptInterface("supportJs")).replyListResult("1", "7", 10);
        shadowOf(Looper.getMainLooper()).idle();
        srl.autoLoadMore(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:replyListAgain(5,-2,1,10,1,7)", shadowOf(web).getLastEvaluatedJavascript());

        // Load-more is finished before refreshing; after the refresh, the next load-more starts
        // over with 0 and -1 instead of 1 and 7.
        srl.finishLoadMore(0);
        srl.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idle();
        srl.autoLoadMore(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:replyListAgain(5,-2,1,10,0,-1)", shadowOf(web).getLastEvaluatedJavascript());

        srl.finishRefresh(0);
        // Offline, a refresh shows the network error toast and ends at once rather than spinning.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        srl.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(srl.isRefreshing());
    }
}
