/*
 * Robolectric test that drives the my-replies screen against the backend that BackendRule runs,
 * signed in as user 7. It loads the reply list, pages it, refreshes it, deletes one reply, opens
 * that reply's topic and clears every reply. Because loading is asynchronous, each step waits with
 * BackendRule.await before asserting. The layout helper has to run before any row click so that
 * the RecyclerView has view holders to click.
 */
package com.evdanix.duiba.luntan.reply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.helper.PreferenceHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import backend.ForumEndpoints;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyReplyActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        PreferenceHelper.put(app, "is_login", true);
        PreferenceHelper.put(app, "User_id", "7");
    }

    /**
     * Gives the RecyclerView a fixed 480 by 4000 frame so that findViewHolderForAdapterPosition
     * can return a bound holder rather than null, then idles the main looper so posted layout work
     * runs.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myRepliesPageRefreshDeleteClearAndOpenTheirTopic() throws InterruptedException {
        MyReplyActivity activity = Robolectric.buildActivity(MyReplyActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.fragment_mine_reply_rv);
        // The first page holds 20 replies; the adapter may still be null or empty when setup
        // returns, so the wait checks both.
        BackendRule.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20);
        assertEquals(20, rv.getAdapter().getItemCount());
        SmartRefreshLayout srl = activity.findViewById(R.id.fragment_mine_reply_refresh_layout);
        // Loading more appends 2 rows (20 to 22); the refresh that follows starts over from the
        // first page, which brings the count back to 20.
        srl.autoLoadMore(0);
        BackendRule.await(() -> rv.getAdapter().getItemCount() == 22);
        assertEquals(22, rv.getAdapter().getItemCount());
        srl.autoRefresh(0);
        BackendRule.await(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals(20, rv.getAdapter().getItemCount());

        layout(rv);
        // Tapping the first row's delete view takes the list from 20 to 19, and the server is then
        // checked for 21 reply texts on topic 4.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lt_item_reply_delete).performClick();
        BackendRule.await(() -> rv.getAdapter().getItemCount() == 19);
        assertEquals(21, ForumEndpoints.of(backend.server).replyTexts(4).size());

        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The topic id travels as a long extra, so it is read with getLongExtra; 0 would mean it
        // was missing.
        assertEquals(4L, topic.getLongExtra(TopicDetailActivity.Companion.getTOPIC_ID(), 0));

        // Clearing needs the confirmation dialog's positive button; afterwards both the list and
        // the server's replies for topic 4 must be empty.
        activity.findViewById(R.id.tvRightText).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BackendRule.await(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(0, ForumEndpoints.of(backend.server).replyTexts(4).size());
    }
}
