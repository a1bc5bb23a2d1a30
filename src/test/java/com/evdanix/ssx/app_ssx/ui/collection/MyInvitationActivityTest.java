/*
 * Tests MyInvitationActivity, which holds a PostFragment and a MyCollectFragment and shows one at
 * a time. The first test reaches it from the user centre's invitation count, waits for three posts
 * to load and switches between the tabs. The second test checks that recreating the activity
 * leaves exactly one fragment of each kind. find returns the first fragment of a given type, or
 * fails with an AssertionError naming that type.
 */
package com.evdanix.ssx.app_ssx.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.ui.user.UserCenterFragment;
import com.helper.PreferenceHelper;

import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.AccountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyInvitationActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends Fragment> T find(MyInvitationActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getName());
    }

    @Test
    public void theUserCentreOpensItAndItSwitchesBetweenMyPostsAndMyCollection() throws Exception {
        PreferenceHelper.put(app, "is_login", true);
        PreferenceHelper.put(app, "User_id", "1");
        AccountUtils.clear();
        // A bare FragmentActivity hosts the user centre so the fragment can be added on its own.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        UserCenterFragment centre = new UserCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        android.widget.TextView count = centre.getView().findViewById(R.id.ssx_tv_invitation_num);
        // The invitation count comes from the server, so it is awaited before the click.
        BackendRule.await(() -> "3".equals(count.getText().toString()));
        assertEquals("3", count.getText().toString());
        centre.getView().findViewById(R.id.ssx_tv_my_invitation).performClick();
        // The start is read from the application's record rather than the host activity's.
        assertEquals(MyInvitationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Built without the centre's Intent; idling commits the fragments the activity adds during
        // setup.
        MyInvitationActivity activity = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PostFragment posts = find(activity, PostFragment.class);
        MyCollectFragment collect = find(activity, MyCollectFragment.class);
        // The posts tab is shown first and the collection starts hidden.
        assertFalse(posts.isHidden());
        assertTrue(collect.isHidden());
        RecyclerView rv = posts.getView().findViewById(com.evdanix.duiba.luntan.R.id.fragment_mine_post_rv);
        BackendRule.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Three posts, the same number the user centre reported.
        assertEquals(3, rv.getAdapter().getItemCount());

        // Switching to the collection hides the posts, shows the collection and marks its tab
        // selected; each click is followed by an idle so the transaction commits.
        activity.findViewById(R.id.ssx_my_collect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posts.isHidden());
        assertFalse(collect.isHidden());
        assertTrue(activity.findViewById(R.id.ssx_my_collect).isSelected());
        activity.findViewById(R.id.ssx_my_post_invitation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(posts.isHidden());
    }

    @Test
    public void recreatingKeepsOnePairOfTabs() {
        ActivityController<MyInvitationActivity> controller = Robolectric.buildActivity(MyInvitationActivity.class).setup();
        // Recreating restores the fragments the manager saved, so the counts below show whether
        // the activity added a second pair on top of them.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.stream().filter(PostFragment.class::isInstance).count());
        assertEquals(1, fragments.stream().filter(MyCollectFragment.class::isInstance).count());
    }
}
