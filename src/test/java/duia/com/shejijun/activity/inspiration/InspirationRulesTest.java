/*
 * Covers the inspiration screens' fallbacks. It checks offline reading of the picture tables kept
 * from an earlier online visit, offline My Likes, the empty-category and last-page cases of a
 * picture wall, and the load-again overlay after the backend stops answering. online() switches
 * the network through the Robolectric ConnectivityManager shadow, swapping between the active
 * network captured in freshState and none. The page, pictures, settle and scrollToEnd helpers come
 * from InspirationScreensTest, and each test waits with settle for background replies to reach the
 * screen.
 */
package duia.com.shejijun.activity.inspiration;

import static duia.com.shejijun.activity.inspiration.InspirationScreensTest.page;
import static duia.com.shejijun.activity.inspiration.InspirationScreensTest.pictures;
import static duia.com.shejijun.activity.inspiration.InspirationScreensTest.scrollToEnd;
import static duia.com.shejijun.activity.inspiration.InspirationScreensTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.NetworkUtils;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InspirationRulesTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void freshState() {
        // Resets the static NetworkUtils server-error setting before each test and marks external
        // storage as mounted.
        NetworkUtils.setServerError(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        connectivity = SoftApplication.instance.getSystemService(ConnectivityManager.class);
        // The default active network is captured so that online(true) can put the same one back.
        network = connectivity.getActiveNetworkInfo();
    }


    private void online(boolean on) {
        // A null active network is what the screens see as being offline.
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
    }

    private static int visibility(InspirationHomeActivity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void withoutNetworkTheTablesKeptFromTheLastVisitAreShown() throws Exception {
        online(false);
        InspirationHomeActivity first = Robolectric.buildActivity(InspirationHomeActivity.class).setup().get();
        // On a first visit while offline, with nothing kept yet, the no-network image is shown.
        assertEquals(View.VISIBLE, visibility(first, R.id.img_nonet_home));

        online(true);
        // Tapping the no-network image retries, and category 1's wall then loads its first page of
        // 10.
        first.findViewById(R.id.img_nonet_home).performClick();
        settle(() -> page(first, 1) != null && pictures(page(first, 1)) == 10);
        assertEquals(View.GONE, visibility(first, R.id.img_nonet_home));

        online(false);
        // A new activity opened offline shows the three category pages and the 10 pictures saved
        // by the previous online load.
        InspirationHomeActivity offline = Robolectric.buildActivity(InspirationHomeActivity.class).setup().get();
        settle(() -> page(offline, 1) != null && pictures(page(offline, 1)) == 10);
        assertEquals(3, ((ViewPager) offline.findViewById(R.id.inspiration_pager)).getAdapter().getCount());
        assertEquals(10, pictures(page(offline, 1)));
    }

    @Test
    public void withoutNetworkMyLikesComeFromTheirTable() throws Exception {
        int userId = InspirationScreensTest.signIn();
        final boolean[] liked = new boolean[1];
        // Likes picture 102 for the signed-in user directly through the API; the handler only
        // records that a reply arrived.
        new ServerApi2().updateLike(userId, 102, 1, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                liked[0] = true;
            }
        });
        settle(() -> liked[0]);
        // Opening My Likes online fills its table with the one liked picture; -1 is the category
        // argument its wall fragment carries.
        InspirationMyLikeActivity online = Robolectric.buildActivity(InspirationMyLikeActivity.class).setup().get();
        settle(() -> page(online, -1) != null && pictures(page(online, -1)) == 1);

        online(false);
        InspirationMyLikeActivity offline = Robolectric.buildActivity(InspirationMyLikeActivity.class).setup().get();
        settle(() -> page(offline, -1) != null && pictures(page(offline, -1)) == 1);
        assertEquals(1, pictures(page(offline, -1)));
    }

    @Test
    public void anEmptyCategoryAndTheLastPageEndTheWall() throws Exception {
        // Item 2 of the pager is the third tab, category 3, which the backend serves with no
        // pictures, so its wall shows btn_inspiration_goxn instead.
        InspirationHomeActivity home = InspirationScreensTest.openHome();
        ((ViewPager) home.findViewById(R.id.inspiration_pager)).setCurrentItem(2);
        settle(() -> page(home, 3) != null && page(home, 3).getView().findViewById(R.id.btn_inspiration_goxn).isShown());
        assertEquals(0, pictures(page(home, 3)));

        Fragment wall = page(home, 1);
        scrollToEnd(wall);
        // The second page adds 2 pictures to the first 10.
        settle(() -> pictures(wall) == 12);
        // Clearing toasts makes the next settle wait for a toast from this scroll rather than an
        // older one.
        ShadowToast.reset();
        scrollToEnd(wall);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        // The last scroll only shows the toast and leaves the count at 12.
        assertEquals("已没有更多图片啦！", ShadowToast.getTextOfLatestToast());
        assertEquals(12, pictures(wall));
    }

    @Test
    public void aServerThatDoesNotAnswerOffersToLoadAgain() throws Exception {
        // The port is kept so the restarted backend listens where the app already sends its
        // requests.
        int port = backend.server.getPort();
        backend.server.stop();
        InspirationHomeActivity first = Robolectric.buildActivity(InspirationHomeActivity.class).setup().get();
        settle(() -> first.findViewById(R.id.img_nonet_home).isShown());
        assertEquals(View.VISIBLE, visibility(first, R.id.img_nonet_home));

        InspirationHomeActivity again = Robolectric.buildActivity(InspirationHomeActivity.class).setup().get();
        // A second visit after the failed load opens with the load-again overlay already shown.
        assertEquals(View.VISIBLE, visibility(again, R.id.framlayout_insp_net));
        backend.server = BackendServer.start(port);
        // Confirming on the overlay reloads the page, this time from the restarted backend.
        again.findViewById(R.id.pop_confirm_tv).performClick();
        settle(() -> page(again, 1) != null && pictures(page(again, 1)) == 10);
        assertEquals(View.GONE, visibility(again, R.id.framlayout_insp_net));
        assertEquals(10, pictures(page(again, 1)));
    }
}
