/*
 * Checks the "my posts" screen: the signed-in user 1 sees three posts and can delete one, which
 * also removes it from the server, while another user's posts show no delete button. Rows are
 * reached by forcing a layout of the list so its view holders exist.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;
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

@RunWith(RobolectricTestRunner.class)
public class MyPostTopicActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        PreferenceHelper.put(app, "is_login", true);
        PreferenceHelper.put(app, "User_id", "1");
    }

    /**
     * Robolectric does not lay out views on its own, so the list is measured and laid out at 480
     * by 2000 pixels; without it findViewHolderForAdapterPosition returns null and this line
     * throws.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myPostsAreListedAndMyOwnCanBeDeleted() throws InterruptedException {
        MyPostTopicActivity activity = Robolectric.buildActivity(MyPostTopicActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.fragment_mine_post_rv);
        BackendRule.await(() -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());
        row(rv, 0).findViewById(R.id.lt_item_post_delete).performClick();
        // The delete goes through the server, so the count drops to 2 only after its answer.
        BackendRule.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The deleted post is the one titled 电台第一期：配色入门 in the 电台 category, and the server no
        // longer lists it.
        assertFalse(ForumEndpoints.of(backend.server).titlesOf("电台").contains("电台第一期：配色入门"));
    }

    @Test
    public void anotherUsersPostsOfferNoDelete() throws InterruptedException {
        MyPostTopicActivity activity = Robolectric.buildActivity(MyPostTopicActivity.class).setup().get();
        PostFragment other = new PostFragment();
        Bundle args = new Bundle();
        // A uid other than the signed-in user's 1 turns the fragment into a view of user 2's
        // posts.
        args.putLong("uid", 2);
        other.setArguments(args);
        // commitNow attaches the fragment synchronously so its view can be read on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.activity_mine_post_container_fl, other).commitNow();
        final RecyclerView rv = other.getView().findViewById(R.id.fragment_mine_post_rv);
        BackendRule.await(() -> rv.getAdapter() != null);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.lt_item_post_delete).getVisibility());
    }
}
