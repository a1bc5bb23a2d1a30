/*
 * Checks the home screen's category list: for signed-in user 5 it shows eight categories from the
 * server, 精华 first and never id 220, a tap opens that category's topic list, and the list is still
 * shown from the device once the server is stopped. A guest tapping the ask entry gets a popup
 * that leads to the login screen.
 */
package com.evdanix.kj.kjb.activity;

import static com.evdanix.kj.kjb.ForumTesting.rows;
import static com.evdanix.kj.kjb.ForumTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.topic.TopicListActivity;
import com.evdanix.kj.kjb.entity.KjbCategory;

import duia.com.shejijun.activity.login.LoginActivity;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void theProductsCategoriesComeFromTheServerThenFromTheDeviceAndOpenTheirTopics() throws Exception {
        signIn(5);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.kjb_home_lv);
        // The adapter is set only after the server's answer, so the test waits for it.
        BackendRule.await(() -> list.getAdapter() != null);
        // 精华 first, then sku 7's categories; 老师答疑 (220) is not among them
        assertEquals(8, rows(list).size());
        assertEquals("精华", ((KjbCategory) rows(list).get(0)).getCategory());
        for (Object row : rows(list)) {
            assertTrue(((KjbCategory) row).getId() != 220);
        }

        // The item at list position 4 is expected to be category 218, passed serialized as
        // "category_bean".
        list.performItemClick(null, 4, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(218, ((KjbCategory) opened.getSerializableExtra("category_bean")).getId());

        // kept on the device: the list shows with the server gone
        backend.server.stop();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Read at once with no wait, since the stored rows are shown synchronously.
        assertEquals(8, rows((ListView) again.findViewById(R.id.kjb_home_lv)).size());
    }

    @Test
    public void aGuestWhoAsksIsOfferedTheLogin() throws Exception {
        signIn(0);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.kjb_home_yjtw_layout).performClick();
        // The popup is read from the activity's field; the tap must have shown it.
        PopupWindow popup = activity.popDialog;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_confirm_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
