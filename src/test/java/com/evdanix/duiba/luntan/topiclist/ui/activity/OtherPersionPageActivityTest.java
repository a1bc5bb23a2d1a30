/*
 * Robolectric tests of another user's page, signed in as user 5 against the BackendRule server.
 * open builds the page for a uid passed as a long extra. The tests check user 2's name, VIP badge,
 * goods and posts and the links to their collection and avatar; the retry placeholder shown when
 * offline; and that a second page does not change what the first page's collection link opens.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity;
import com.helper.PreferenceHelper;

import duia.com.shejijun.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherPersionPageActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        PreferenceHelper.put(app, "is_login", true);
        PreferenceHelper.put(app, "User_id", "5");
        // the device's native library folder, which Fresco's loader reads; Robolectric leaves it unset
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
    }

    /**
     * The uid must be a long extra; the collection link later passes the same id on as a long.
     */
    private OtherPersionPageActivity open(long uid) {
        return Robolectric.buildActivity(OtherPersionPageActivity.class, new Intent(app, OtherPersionPageActivity.class).putExtra("uid", uid))
                .setup().get();
    }

    @Test
    public void anotherUsersPageShowsTheirInfoVipGoodsPostsAndLinks() throws InterruptedException {
        final OtherPersionPageActivity page = open(2);
        final TextView name = page.findViewById(R.id.activity_other_person_nickname_tv);
        final RecyclerView goods = page.findViewById(R.id.activity_other_persion_page_rv);
        final RecyclerView posts = page.findViewById(R.id.fragment_mine_post_rv);
        // Name, goods and posts load separately, so the wait covers all three before counting 2
        // goods and 1 post.
        BackendRule.await(() -> "设计小王".equals(name.getText().toString()) && goods.getAdapter() != null && posts.getAdapter() != null);
        assertEquals("设计小王", name.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_other_person_iv_isvip).getVisibility());
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals(1, posts.getAdapter().getItemCount());

        page.findViewById(R.id.activity_other_person_collect_tv).performClick();
        Intent collect = shadowOf(page).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), collect.getComponent().getClassName());
        // The collection screen gets the viewed user's id, 2, not the signed-in user's 5.
        assertEquals(2L, collect.getLongExtra(MyCollectActivity.Companion.getOtherUserId(), 0));

        page.findViewById(R.id.activity_other_persion_page_head_sdv).performClick();
        Intent head = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowPersonHeadActivity.class.getName(), head.getComponent().getClassName());
        ShowPersonHeadActivity avatar = Robolectric.buildActivity(ShowPersonHeadActivity.class, head).setup().get();
        assertEquals("头像", ((TextView) avatar.findViewById(R.id.activity_mine_personhead_title_tv)).getText().toString());
    }

    @Test
    public void withoutNetworkTheRetryPlaceholderShowsAndRetriesOnATap() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is saved so it can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        OtherPersionPageActivity page = open(2);
        assertEquals(View.GONE, page.findViewById(R.id.activity_other_persion_ll).getVisibility());
        ViewGroup content = page.findViewById(android.R.id.content);
        // The placeholder is taken as the last child of the content root, where the no-network
        // view sits above the hidden main layout.
        TextView placeholder = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(app.getString(R.string.duia_base_no_net), placeholder.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, tapping the placeholder reloads: the main layout shows and the
        // placeholder hides.
        placeholder.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.activity_other_persion_ll).getVisibility());
        assertEquals(View.GONE, placeholder.getVisibility());
    }

    @Test
    public void aFirstPagesCollectLinkOpensItsOwnUserAfterAnotherPageOpened() {
        OtherPersionPageActivity first = open(2);
        // Opening user 3's page must not change the first page's link, which still has to carry
        // user 2.
        open(3);
        first.findViewById(R.id.activity_other_person_collect_tv).performClick();
        assertEquals(2L, shadowOf(first).getNextStartedActivity().getLongExtra(MyCollectActivity.Companion.getOtherUserId(), 0));
    }
}
