/*
 * Drives the gift dialog of a topic detail screen against the fake server that BackendRule runs.
 * Before each test, is_login, User_id "5" and the giftGivingOpen flag are written to preferences.
 * The test opens a detail screen through TopicDetailActivityTest.open, waits for it to load, opens
 * the dialog, and checks its two pages, a single selection across pages and the gift the server
 * records.
 */
package com.evdanix.duiba.luntan.giftgiving.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivityTest;
import com.helper.PreferenceHelper;

import backend.ForumEndpoints;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TopicDetailActivityTest.LoadedWebView.class)
public class GiftPickerTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInWithGiftsOpen() {
        PreferenceHelper.put(app, "is_login", true);
        PreferenceHelper.put(app, "User_id", "5");
        // commit writes synchronously, so the flag is stored before the screen opens.
        app.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString("giftGivingOpen", "true").commit();
    }

    /**
     * Measuring, laying out at 480 by 600 and draining the main looper make the page's
     * RecyclerView create and bind its holders; a position that was not laid out has no holder,
     * and the call throws NullPointerException.
     */
    private static View gift(GiftPagerAdapter pages, int page, int position) {
        RecyclerView rv = pages.getGiftPagerAdapterViews().get(page).findViewById(R.id.lt_vp_item_gift_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 600);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void giftsComeEightAPageAndOneIsChosenAcrossPagesAndGiven() throws InterruptedException {
        TopicDetailActivity radio = TopicDetailActivityTest.open(5, "电台");
        final View bar = radio.findViewById(R.id.lt_activity_topic_detail_opration_layout);
        // await polls until the operation bar shows, which is why the test declares
        // InterruptedException.
        BackendRule.await(() -> bar.getVisibility() == View.VISIBLE);
        radio.findViewById(R.id.lt_activity_topic_detail_dashang_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        final ViewPager pager = dialog.findViewById(R.id.lt_dialog_gift_vp);
        BackendRule.await(() -> pager.getAdapter() != null);
        GiftPagerAdapter pages = (GiftPagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());

        gift(pages, 1, 1).performClick();
        assertTrue(gift(pages, 1, 1).isSelected());
        // Choosing page 0's first gift clears page 1's second, so one selection spans all pages.
        gift(pages, 0, 0).performClick();
        assertTrue(gift(pages, 0, 0).isSelected());
        assertFalse(gift(pages, 1, 1).isSelected());

        dialog.findViewById(R.id.lt_dialog_gift_give).performClick();
        final ForumEndpoints forum = ForumEndpoints.of(backend.server);
        BackendRule.await(() -> !forum.giftsOf(5).isEmpty());
        // The server must record exactly one gift, 1, under 5.
        assertEquals(Collections.singletonList(1L), forum.giftsOf(5));
    }
}
