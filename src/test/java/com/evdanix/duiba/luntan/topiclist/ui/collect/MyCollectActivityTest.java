/*
 * Checks that the collect screen's four tab lists show the signed-in user's collected posts and
 * activities, and that opening it for another user's id shows their empty post tab instead. The
 * sign-in is written to preferences before each test, the screen is built by Robolectric, and the
 * counts come from the rule's backend server.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment;
import com.helper.PreferenceHelper;

import duia.com.shejijun.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        PreferenceHelper.put(app, "is_login", true);
        PreferenceHelper.put(app, "User_id", "6");
    }

    /** The lists of the four tabs: posts, activities, materials, radio. */
    private static RecyclerView[] tabs(MyCollectActivity activity) {
        // Drains the main looper first so the collect fragment and its child pages are attached
        // and have views before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MyCollectFragment collect = (MyCollectFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MyCollectFragment.class.getName());
        // The pages are read in the child fragment manager's order, which the test takes as the
        // tab order posts, activities, materials, radio.
        List<Fragment> pages = collect.getChildFragmentManager().getFragments();
        RecyclerView[] lists = new RecyclerView[pages.size()];
        for (int i = 0; i < lists.length; i++) {
            // Each page is expected to hold a list with this id; a page without a view here would
            // throw.
            lists[i] = pages.get(i).getView().findViewById(R.id.lt_collect_rv);
        }
        return lists;
    }

    @Test
    public void theTabsListMyCollectedPostsAndActivitiesOrAnotherUsers() throws InterruptedException {
        final RecyclerView[] mine = tabs(Robolectric.buildActivity(MyCollectActivity.class).setup().get());
        assertEquals(4, mine.length);
        // The adapters are set only once the server has answered, so the test waits for them; the
        // materials tab at index 2 is not checked.
        BackendRule.await(() -> mine[0].getAdapter() != null && mine[1].getAdapter() != null && mine[3].getAdapter() != null);
        assertEquals(1, mine[0].getAdapter().getItemCount());
        assertEquals(1, mine[1].getAdapter().getItemCount());
        assertEquals(0, mine[3].getAdapter().getItemCount());

        // Passing another user's id as the extra switches the screen to that user, whose first tab
        // is expected to be empty.
        Intent other = new Intent(app, MyCollectActivity.class).putExtra(MyCollectActivity.Companion.getOtherUserId(), 9L);
        final RecyclerView[] theirs = tabs(Robolectric.buildActivity(MyCollectActivity.class, other).setup().get());
        BackendRule.await(() -> theirs[0].getAdapter() != null);
        assertEquals(0, theirs[0].getAdapter().getItemCount());
    }
}
