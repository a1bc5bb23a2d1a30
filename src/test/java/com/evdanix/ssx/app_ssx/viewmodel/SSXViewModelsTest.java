/*
 * Tests the module's view models against the BackendRule server. Each method returns an RxJava
 * Observable, and result() blocks until its first item or error. The tests cover filtering of
 * banner and home ads by sign-in, and how the category list keeps the selected category in
 * preferences and posts a SkuChangeEvent when it resets. They also cover home lookups for the
 * current class, grouped goods, videos, class sign-in and bookings.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.event.SkuChangeEvent;
import com.evdanix.ssx.lib_common.utils.AppUtils;
import com.evdanix.ssx.lib_common.utils.SpUtils;

import duia.com.shejijun.activity.main.SignIn;
import duia.com.shejijun.testing.BackendRule;
import duia.duiaapp.login.core.model.UserInfoEntity;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The module's view models over their repositories and the server. */
@RunWith(RobolectricTestRunner.class)
public class SSXViewModelsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * onNext and onError write into the same reference, so whichever arrives first ends the wait;
     * an observable that completes without emitting never sets it.
     */
    private static <T> T result(Observable<T> observable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        BackendRule.await(() -> result.get() != null);
        // An error is rethrown as an AssertionError with the cause attached, so a failed request
        // fails the test.
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T t = (T) result.get();
        return t;
    }

    /**
     * Keeps the ads' order, so a list compares as a string such as "[301, 302]".
     */
    private static List<Long> ids(List<AdvertisingVo> ads) {
        List<Long> ids = new ArrayList<>();
        for (AdvertisingVo ad : ads) {
            ids.add(ad.getId());
        }
        return ids;
    }

    @Test
    public void welfareAdGoesOnlyToSignedOutUsers() throws Exception {
        SSXBannerVM banners = new SSXBannerVM();
        SSXHomeVM home = new SSXHomeVM();
        // Signed out, the banners are 301 and 302 and the home ad is 304; after sign-in only 301
        // remains and the home ad becomes 305. The two methods take their arguments in a different
        // order.
        assertEquals("[301, 302]", ids(result(banners.getBanners(12, 7, 3))).toString());
        assertEquals("[304]", ids(result(home.getHomeAdvertisings(7, 12, 1))).toString());
        SignIn.as("ssxvm", "ssxvm@example.com", "secret1");
        assertEquals("[301]", ids(result(banners.getBanners(12, 7, 3))).toString());
        assertEquals("[305]", ids(result(home.getHomeAdvertisings(7, 12, 1))).toString());
        assertEquals("ssxvm", result(new SSXUserInfoVM().getUserInfo()).getUsername());
    }

    /**
     * Public and static so EventBus can register an instance and call on() for each posted
     * SkuChangeEvent.
     */
    public static class SkuChanges {
        final List<SkuChangeEvent> events = new ArrayList<>();

        @Subscribe
        public void on(SkuChangeEvent event) {
            events.add(event);
        }
    }

    @Test
    public void categoryListKeepsOrResetsTheChosenCategory() throws Exception {
        SSXMainVM main = new SSXMainVM();
        // With nothing saved, the first category is selected, sku 7 is stored and the saved list
        // has two entries.
        List<BigMainBean> first = result(main.getBigMainList(app));
        assertTrue(first.get(0).isSelected());
        assertEquals(7, AppUtils.getSelectedSku(app));
        assertEquals(2, AppUtils.getBigMainList(app).size());

        // Saving main id 2 and subject 3511 makes the second entry the selected one on reload.
        SpUtils.putInt(app, "ssx_main_id", 2);
        SpUtils.putString(app, "ssx_subject_id", "3511");
        List<BigMainBean> kept = result(main.getBigMainList(app));
        assertTrue(kept.get(1).isSelected());
        assertFalse(kept.get(0).isSelected());

        SkuChanges changes = new SkuChanges();
        EventBus.getDefault().register(changes);
        try {
            // Subject 999 matches no category, so the list resets to the first one (main id 1) and
            // exactly one SkuChangeEvent is posted.
            SpUtils.putString(app, "ssx_subject_id", "999");
            List<BigMainBean> reset = result(main.getBigMainList(app));
            assertTrue(reset.get(0).isSelected());
            assertEquals(1, AppUtils.getSelectedMainId(app));
            assertEquals(1, changes.events.size());
        } finally {
            // Unregistering in finally keeps the subscriber from receiving events in later tests.
            EventBus.getDefault().unregister(changes);
        }
        // Sku 7 yields book commodity 2001, while sku 351 has none and yields -1.
        assertEquals(Integer.valueOf(2001), result(main.getFirstBookCommodityId(7)));
        assertEquals(Integer.valueOf(-1), result(main.getFirstBookCommodityId(351)));
    }

    @Test
    public void homeFindsTheCurrentClassGroupsGoodsAndBooks() throws Exception {
        SSXHomeVM home = new SSXHomeVM();
        assertEquals(11, result(home.getCurrentClass(1, 71)).getId());
        List<Integer> goods = new ArrayList<>();
        for (GoodsBean g : result(home.getGoodsGroupedByType(12))) {
            goods.add(g.getId());
        }
        // The goods come grouped by type, so their order differs from plain id order.
        assertEquals("[1002, 1003, 1001, 2001]", goods.toString());
        assertFalse(result(home.getVideoCourse(1, 71, "71")).isEmpty());
        assertEquals(1, result(new SSXVideoListVM().getVideoCourseList(1, 3511)).size());

        SignIn.as("ssxbook", "ssxbook@example.com", "secret1");
        // Signing in to class 11 returns 1, and so does its sign result.
        assertEquals(Integer.valueOf(1), result(home.signIn(app, 11, 1)));
        assertEquals(Integer.valueOf(1), result(home.getSignResult(11, 1)));
        // Afterwards, class 11 is the only public class for 71 marked as booked.
        for (PubicClassBean c : result(home.getPublicClasses(71))) {
            assertEquals(c.getId() == 11, c.isAppointment());
        }
    }
}
