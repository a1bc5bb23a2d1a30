/*
 * Robolectric tests of the start-up path through WelcomeActivity and the product-choice screen,
 * with the backend rule in place. One test signs in, changes the kept name and clears the
 * in-memory user, then checks that start-up restores the user and leads to product choice the
 * first time and to home afterwards. Another seeds a cancelled download and switches connectivity
 * through the ShadowConnectivityManager. The last compares the learner counts shown online with
 * those shown offline.
 */
package duia.com.shejijun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.helper.PreferenceHelper;

import com.lidroid.xutils.http.HttpHandler;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.download.DownloadInfo;
import duia.com.shejijun.activity.download.DownloadManager;
import duia.com.shejijun.activity.download.DownloadService;
import duia.com.shejijun.db.DB;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.AccountUtils;
import duia.com.shejijun.utils.PathUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Waits until the welcome screen has started something, then takes that intent; peek leaves it
     * in place for the get.
     */
    private static Intent next(WelcomeActivity welcome) throws InterruptedException {
        BackendRule.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void theStartRefreshesTheKeptUserThenAsksForTheProductOnceAndOpensTheHomeAfter() throws Exception {
        int id = SignIn.as("小明", "ming@example.com", "secret1");
        // The kept name is overwritten and the in-memory user cleared, so the checks below show
        // that start-up brought back the real name 小明 and the id from sign-in.
        PreferenceHelper.put(RuntimeEnvironment.getApplication(), "User_username", "旧名字");
        SoftApplication.instance.clearUser();

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(R.drawable.welcome_teacher, shadowOf(((ImageView) welcome.findViewById(R.id.iv_welcome)).getDrawable()).getCreatedFromResId());
        assertEquals(ChooseSkuActivity.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertEquals("小明", PreferenceHelper.getString(welcome, "User_username", ""));
        assertEquals(id, AccountUtils.getCurrentUser().getId());
        assertEquals("小明", AccountUtils.getCurrentUser().getUsername());

        // With firstChooseSku false and the notify extra present, the second start goes straight
        // to home. It passes the extra value on under a differently cased key.
        PreferenceHelper.put(welcome, "firstChooseSku", false);
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent().putExtra("duiaSSX_Class_Notify", "YES")).setup().get();
        Intent home = next(again);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("YES", home.getStringExtra("duiaSSX_class_notify"));
    }

    @Test
    public void aCachedDownloadStaysStoppedOfflineAndResumesOnWifi() throws Exception {
        // The download is saved to the database as cancelled, and is_start_cache is set, before
        // any welcome screen is built.
        String target = PathUtil.getInternalPath(1) + "/lesson.mp4";
        DownloadInfo info = new DownloadInfo();
        info.setDownloadUrl(backend.server.getBaseUrl() + "course/media/lesson-a.mp4");
        info.setFileName("lesson");
        info.setFileSavePath(target);
        info.setVideoSubject("1");
        info.setState(HttpHandler.State.CANCELLED);
        DB.getDB(RuntimeEnvironment.getApplication()).save(info);
        PreferenceHelper.put(RuntimeEnvironment.getApplication(), "is_start_cache", true);
        ShadowConnectivityManager network = shadowOf((android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE));

        // With no active network, building the welcome screen leaves exactly one pending entry in
        // the download manager.
        network.setActiveNetworkInfo(null);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        DownloadManager downloads = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication());
        assertEquals(1, downloads.getPendingCount());

        // Once a connected Wi-Fi network is reported, a new welcome screen resumes the download.
        // The test waits until the manager's list is empty, then compares the saved file's length
        // with stubs/backend/course/lesson-a.mp4.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        BackendRule.await(() -> downloads.getDownloadInfoListCount() == 0);
        assertEquals(new File("stubs/backend/course/lesson-a.mp4").length(), new File(target).length());
    }

    @Test
    public void productChoiceShowsTheLearnerCountsOnlineAndKeptOnesOffline() throws Exception {
        ChooseSkuActivity online = Robolectric.buildActivity(ChooseSkuActivity.class).setup().get();
        TextView ps = online.findViewById(R.id.choose_sku_ps_watch);
        // The counts arrive from the server, so the test waits for text to appear before reading
        // both.
        BackendRule.await(() -> ps.getText().length() > 0);
        assertEquals("12846人学习", ps.getText().toString());
        assertEquals("5379人学习", ((TextView) online.findViewById(R.id.choose_sku_sn_watch)).getText().toString());

        ShadowConnectivityManager network = shadowOf((android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
        // With the network dropped, a newly built screen still shows 5379, the same count seen
        // online, so the kept value is used.
        network.setActiveNetworkInfo(null);
        ChooseSkuActivity offline = Robolectric.buildActivity(ChooseSkuActivity.class).setup().get();
        assertEquals("5379人学习", ((TextView) offline.findViewById(R.id.choose_sku_sn_watch)).getText().toString());

        offline.findViewById(R.id.snsj).performClick();
        assertEquals(351, PreferenceHelper.getInt(offline, "skuId", 0));
        assertEquals(false, PreferenceHelper.getBoolean(offline, "firstChooseSku", true));
        assertEquals(HomeActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }
}
