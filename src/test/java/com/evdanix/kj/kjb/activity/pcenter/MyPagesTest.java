/*
 * Checks the personal-center pages for collects and own topics: both lists come from the server
 * newest first, changes are kept on the device, another user's first page replaces what was kept,
 * and offline only the kept rows show. Collects are made through ForumApi before sign-in, and the
 * network is cut with ForumTesting.offline, which stays in effect for the rest of the test.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import static com.evdanix.kj.kjb.ForumTesting.app;
import static com.evdanix.kj.kjb.ForumTesting.call;
import static com.evdanix.kj.kjb.ForumTesting.offline;
import static com.evdanix.kj.kjb.ForumTesting.rows;
import static com.evdanix.kj.kjb.ForumTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.db.MyCollectDao;
import com.evdanix.kj.kjb.entity.MyCollect;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.evdanix.kj.kjb.view.XListView;

import duia.com.shejijun.activity.usercenter.EditInfoActivity;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void myCollectsComeFromTheServerAndEditModeRemovesOne() throws Exception {
        // The collects are made on the server for user 5 before the screen opens, 1001 first, so
        // 1002 is the newest.
        call(h -> new ForumApi().collect(5, 1001, h));
        call(h -> new ForumApi().collect(5, 1002, h));
        signIn(5);
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        final XListView list = activity.findViewById(R.id.xlistView_xlv);
        BackendRule.await(() -> rows(list).size() == 2);
        // the newest collect first
        assertEquals(1002, ((MyCollect) rows(list).get(0)).getId());

        // The right bar button switches the list into edit mode with a delete button on each row.
        activity.findViewById(R.id.bar_right).performClick();
        ListAdapter adapter = list.getAdapter();
        // Adapter position 1 holds the first row, 1002, since 1001 is the one left after the
        // delete.
        adapter.getView(1, null, list).findViewById(R.id.kjb_item_delete).performClick();
        PopupWindow popup = activity.confirmConcelCollectPop;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_confirm_tv).performClick();
        BackendRule.await(() -> rows(list).size() == 1);
        assertEquals(1001, ((MyCollect) rows(list).get(0)).getId());
        // The device store also holds one collect after the delete, for a page size of 20 and page
        // 1.
        assertEquals(1, MyCollectDao.getMyCollectByPsAndPd(app(), 20, 1).size());

        // another user's first page replaces the kept collects; offline, only theirs are shown
        call(h -> new ForumApi().collect(6, 1003, h));
        signIn(6);
        final XListView other = Robolectric.buildActivity(MyCollectActivity.class).setup().get().findViewById(R.id.xlistView_xlv);
        // Waits until user 6's own collect has replaced user 5's list.
        BackendRule.await(() -> rows(other).size() == 1 && ((MyCollect) rows(other).get(0)).getId() == 1003);
        offline();
        MyCollectActivity again = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        assertEquals(1, rows((XListView) again.findViewById(R.id.xlistView_xlv)).size());
        assertEquals(1003, ((MyCollect) rows((XListView) again.findViewById(R.id.xlistView_xlv)).get(0)).getId());
        // Offline the screen shows the kept rows and a no-network toast.
        assertEquals(app().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTopicsComeFromTheServerAndFromTheDeviceOffline() throws Exception {
        signIn(9003);
        MyTopicActivity activity = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        final XListView list = activity.findViewById(R.id.xlistView_xlv);
        // product 7's topics only
        BackendRule.await(() -> rows(list).size() == 7);
        assertEquals(7, rows(list).size());
        // the newest first
        assertEquals(1021, ((MyTopic) rows(list).get(0)).getId());
        list.performItemClick(null, 1, 0);
        // The tap at position 1 opens the newest topic, 1021, by its id.
        assertEquals(1021, shadowOf(activity).getNextStartedActivity().getIntExtra("topicId", 0));

        // another user's first page replaces the kept topics; offline, only theirs are shown
        signIn(9002);
        final XListView other = Robolectric.buildActivity(MyTopicActivity.class).setup().get().findViewById(R.id.xlistView_xlv);
        BackendRule.await(() -> rows(other).size() == 2);
        offline();
        MyTopicActivity again = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        // Offline, user 9002's two topics, stored by the screen before, are shown.
        assertEquals(2, rows((XListView) again.findViewById(R.id.xlistView_xlv)).size());

        // the sign-out on the personal-info screen forgets them: the next user, offline, sees none
        Robolectric.buildActivity(EditInfoActivity.class).setup().get().findViewById(R.id.quit_bt).performClick();
        // The sign-out asks for confirmation in a popup window, found through the application
        // shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_confirm_tv).performClick();
        signIn(9003);
        MyTopicActivity next = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        // Still offline, the next sign-in finds no kept topics, since the sign-out cleared them.
        assertEquals(0, rows((XListView) next.findViewById(R.id.xlistView_xlv)).size());
    }
}
