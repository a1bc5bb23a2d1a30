/*
 * Drives the download list screen with one download aimed at a server that never answers, so the
 * download stays running until something stops it. The manager is taken from DownloadService and
 * given its entry before the activity is built, so the list already shows one row. The test then
 * runs stop all, start all on a mobile network with and without the 2G/3G/4G preference, and
 * select-all removal in edit mode. After each step it checks the manager's state and the latest
 * toast.
 */
package duia.com.shejijun.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.helper.PreferenceHelper;
import com.lidroid.xutils.http.HttpHandler;

import duia.com.shejijun.R;
import duia.com.shejijun.utils.PathUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The download list: stop all, start all under the network rules, and removing in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SilentServer silent;

    @After
    public void closeServer() throws IOException {
        // Closing the server ends its accept thread and drops the connection the download holds
        // open.
        silent.close();
    }

    @Test
    public void stopAllAndStartAllFollowTheNetworkRules() throws Exception {
        DownloadManager manager = DownloadService.getDownloadManager(app);
        // A server that accepts but never replies keeps the download running, so stop all has
        // something to cancel.
        silent = new SilentServer();
        manager.addNewDownload(silent.url(), "lesson", PathUtil.getInternalPath(1) + "/lesson.mp4", "1", null);
        DownloadInfo info = manager.getDownloadInfo(0);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_download)).getAdapter().getCount());

        activity.findViewById(R.id.stop_all).performClick();
        // Runs the queued main-looper work so the cancellation reaches the DownloadInfo state
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HttpHandler.State.CANCELLED, info.getState());
        assertNull(manager.getRunningDownloadInfo());

        // A mobile network without the 2G/3G/4G setting starts nothing.
        activity.findViewById(R.id.start_all).performClick();
        assertEquals(app.getString(R.string.connect_break), ShadowToast.getTextOfLatestToast());
        assertNull(manager.getRunningDownloadInfo());

        // With this preference set, start all is allowed on the mobile network and makes the
        // cancelled download the running one again.
        PreferenceHelper.put(app, "is_start_234cache", true);
        activity.findViewById(R.id.start_all).performClick();
        assertSame(info, manager.getRunningDownloadInfo());
        ListView list = (ListView) activity.findViewById(R.id.lv_download);
        // Passing a null convertView builds a fresh row, so its state text reflects the download
        // as it is now.
        assertEquals("正在下载", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_download_state)).getText().toString());

        // The right bar button enters edit mode, then select all and remove delete every entry and
        // leave the manager empty.
        activity.findViewById(R.id.tv_bar_right).performClick();
        activity.findViewById(R.id.select_all_tv).performClick();
        activity.findViewById(R.id.download_remove_tv).performClick();
        assertEquals(0, manager.getDownloadInfoListCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
