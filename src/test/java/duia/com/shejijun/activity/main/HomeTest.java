package duia.com.shejijun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.inspiration.InspirationHomeActivity;
import duia.com.shejijun.activity.usercenter.AlertTimeActivity;
import duia.com.shejijun.cache.DataCache;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void notTheFirstRun() {
        PreferenceHelper.put(RuntimeEnvironment.getApplication(), "isFirstGoToAPP", false);
    }

    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsTheBannerTheTabsAndThePromoMessageFromTheServer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("平面·UI设计", ((TextView) home.findViewById(R.id.bar_title)).getText().toString());
        BackendRule.await(() -> home.homePicAdapter != null && home.message_img.getVisibility() == View.VISIBLE);
        assertEquals(2, home.homePicAdapter.getCount());
        assertTrue(((String) DataCache.getInstance(home).get("videoInfo7")).contains("UI设计规范"));
        home.mainGallery.performItemClick(null, 1, 1);
        assertEquals("www.example.com/ui", shadowOf(home).getNextStartedActivity().getStringExtra("loadUrl"));

        home.findViewById(R.id.message_img).performClick();
        Intent message = shadowOf(home).getNextStartedActivity();
        assertEquals(WebMessageShowActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(2, message.getIntExtra("htmlID", 0));

        home.findViewById(R.id.rl_layout_cjfg).performClick();
        assertEquals(1, home.pager.getCurrentItem());
        assertEquals(home.getResources().getColor(R.color.text_55), ((TextView) home.findViewById(R.id.tv_home_cjfg)).getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.text_gray), ((TextView) home.findViewById(R.id.tv_home_kjjc)).getCurrentTextColor());
    }

    @Test
    public void tilesOpenTheirScreensAndTheProductSwitchReopensTheHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gv_home);
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);
        assertEquals(ZhiboActivity.class.getName(), started(home));
        shadowOf(grid).performItemClick(1);
        assertEquals(InspirationHomeActivity.class.getName(), started(home));
        shadowOf(grid).performItemClick(2);
        assertEquals(WebTeacherActivity.class.getName(), started(home));
        shadowOf(grid).performItemClick(3);
        Intent planner = shadowOf(home).getNextStartedActivity();
        assertEquals(AlertTimeActivity.class.getName(), planner.getComponent().getClassName());
        assertTrue(planner.getBooleanExtra("from_home", false));

        home.findViewById(R.id.bar_title_layout).performClick();
        assertTrue(home.popChooseSku.isShowing());
        home.popChooseSku.getContentView().findViewById(R.id.sku_sn).performClick();
        assertEquals(351, PreferenceHelper.getInt(home, "skuId", 0));
        assertEquals(HomeActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
        HomeActivity interior = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("室内设计", ((TextView) interior.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("寻觅·伊甸园", interior.names[1]);
    }

    /** NetworkUtils runs on Robolectric's clock here, so the test sets the day it reads. */
    @Test
    @Config(instrumentedPackages = "duia.com.shejijun.utils.NetworkUtils")
    public void rateUsShowsFromTheThirdVisitOnTuesdaysNotOnWednesdaysAndBackTwiceLeaves() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            SystemClock.setCurrentTimeMillis(1797336000000L); // Tuesday 2026-12-15, noon
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = controller.get();
            controller.pause().resume();
            assertNull(home.popDialog);
            controller.pause().resume();
            assertTrue(home.popDialog.isShowing());
            home.popDialog.getContentView().findViewById(R.id.haoping_later).performClick();
            controller.pause().resume();
            assertFalse(home.popDialog.isShowing());

            SystemClock.setCurrentTimeMillis(1797336000000L + 24 * 3600 * 1000); // Wednesday
            ActivityController<HomeActivity> wednesday = Robolectric.buildActivity(HomeActivity.class).setup();
            wednesday.pause().resume().pause().resume().pause().resume();
            assertNull(wednesday.get().popDialog);

            home.onBackPressed();
            assertEquals(home.getString(R.string.quit_ssx), ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
            home.onBackPressed();
            assertTrue(home.isFinishing());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
