/*
 * Checks the "replies to me" screen: a guest is sent to login and the screen closes, while the
 * topic's author sees replies by pages of 20, opens the replied topic and clears them all. The
 * replies are sent through ForumApi with ForumTesting.call, which waits for each answer on a
 * main-looper handler.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import static com.evdanix.kj.kjb.ForumTesting.call;
import static com.evdanix.kj.kjb.ForumTesting.rows;
import static com.evdanix.kj.kjb.ForumTesting.signIn;
import static com.evdanix.kj.kjb.ForumTesting.tapFooter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.view.XListView;

import duia.com.shejijun.activity.login.LoginActivity;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReplyMyActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aGuestIsSentToLogin() {
        // A user id of 0 signs out, so the screen starts login and finishes straight away.
        signIn(0);
        ReplyMyActivity activity = Robolectric.buildActivity(ReplyMyActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void repliesToMyTopicAreListedByPageOpenAndClearAll() throws Exception {
        // user 5 answers 21 times on topic 1031 of user 9001
        for (int i = 0; i < 21; i++) {
            // The lambda needs an effectively final copy of the loop counter.
            final int n = i;
            // arg1 carries the call's result code; each of the 21 sends must return OK.
            assertEquals(ForumApi.OK, call(h -> new ForumApi().sendReply(null, 5, 1031, "回复" + n, 0, 0, 0, 0, 0, h)).arg1);
        }
        signIn(9001);
        final ReplyMyActivity activity = Robolectric.buildActivity(ReplyMyActivity.class).setup().get();
        final XListView list = activity.findViewById(R.id.xlistView_xlv);
        // The first page holds 20 rows, leaving the 21st for the next page.
        BackendRule.await(() -> rows(list).size() == 20);
        assertEquals(20, rows(list).size());
        // The footer is XListView's load-more, which fetches the second page with the last reply.
        tapFooter(list);
        BackendRule.await(() -> rows(list).size() == 21);
        assertEquals(21, rows(list).size());

        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Every reply is on topic 1031, so whichever row is tapped opens that topic.
        assertEquals(1031, opened.getIntExtra("topicId", 0));

        activity.findViewById(R.id.bar_right).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms clearing all replies, which goes through the server.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendRule.await(() -> rows(list).isEmpty());
        assertEquals(0, rows(list).size());
        // The server's reply count for user 9001 is 0 after the clear; obj carries the count.
        assertEquals(0, call(h -> new ForumApi().fetchReplyNum(null, 9001, h, 12)).obj);
    }
}
