/*
 * Drives HomeNewFragment inside a bare FragmentActivity against BackendRule's server, running the
 * main looper until the topic list has loaded. The tab index goes in the "text" argument. Tab 0 is
 * checked for four topics, for a picture kept in the fragment's memory cache under the topic id,
 * and for a click that starts an activity with topicId. Tab 1, with skuId 351 stored first, is
 * checked for a single topic in category 234.
 */
package duia.com.shejijun.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.evdanix.kj.kjb.entity.KjbYCHFTopic;
import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Arguments are set before the fragment is attached, and commitNow attaches it synchronously,
     * so its view exists when the test goes on.
     */
    private static HomeNewFragment tab(FragmentActivity host, int index) {
        HomeNewFragment fragment = new HomeNewFragment();
        Bundle args = new Bundle();
        args.putInt("text", index);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theFirstTabShowsFourTopicsWithTheirPicturesAndOpensThem() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final HomeNewFragment fragment = tab(host, 0);
        // The adapter only exists once the server reply has been handled on the main looper.
        BackendRule.await(() -> fragment.adapter != null);
        assertEquals(4, fragment.adapter.getCount());
        assertEquals(1005, fragment.adapter.getItem(0).getId());

        // Inflates row 0 straight from the adapter; the picture arrives asynchronously and is
        // cached under the topic id as a string.
        final ImageView picture = fragment.adapter.getView(0, null, fragment.listView).findViewById(R.id.iv_topic_pic);
        // Waits until the cached bitmap exists and is the very object the row's drawable shows,
        // not just any drawable.
        BackendRule.await(() -> fragment.getBitmapFromMemoryCache("1005") != null
                && ((BitmapDrawable) picture.getDrawable()).getBitmap() == fragment.getBitmapFromMemoryCache("1005"));
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(fragment.getBitmapFromMemoryCache("1005"), ((BitmapDrawable) picture.getDrawable()).getBitmap());

        // Clicking list position 0 should start an activity with topic 1005 as the topicId extra;
        // 0 comes back if the extra is missing.
        fragment.listView.performItemClick(null, 0, 0);
        assertEquals(1005, shadowOf(host).getNextStartedActivity().getIntExtra("topicId", 0));
    }

    @Test
    public void theSecondProductsSecondTabShowsItsCategory() throws Exception {
        // Stored before the activity is built, so the fragment sees it when it loads.
        PreferenceHelper.put(org.robolectric.RuntimeEnvironment.getApplication(), "skuId", 351);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final HomeNewFragment fragment = tab(host, 1);
        BackendRule.await(() -> fragment.adapter != null);
        assertEquals(1, fragment.adapter.getCount());
        KjbYCHFTopic topic = fragment.adapter.getItem(0);
        assertEquals(234, topic.getCategoryId());
    }
}
