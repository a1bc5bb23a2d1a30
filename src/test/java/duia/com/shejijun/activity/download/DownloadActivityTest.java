package duia.com.shejijun.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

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
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** The download list: stop all, start all under the network rules, and removing in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** A server that takes connections and never answers, so a download stays running. */
    private ServerSocket silent;
    private final List<Socket> held = new ArrayList<Socket>();

    private String silentUrl() throws IOException {
        silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    held.add(silent.accept());
                }
            } catch (IOException closed) {
                // the test is over
            }
        });
        accept.setDaemon(true);
        accept.start();
        return "http://127.0.0.1:" + silent.getLocalPort() + "/lesson.mp4";
    }

    @After
    public void closeServer() throws IOException {
        silent.close();
        for (Socket s : held) {
            s.close();
        }
    }

    @Test
    public void stopAllAndStartAllFollowTheNetworkRules() throws Exception {
        DownloadManager manager = DownloadService.getDownloadManager(app);
        manager.addNewDownload(silentUrl(), "lesson", PathUtil.getInternalPath(1) + "/lesson.mp4", "1", null);
        DownloadInfo info = manager.getDownloadInfo(0);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_download)).getAdapter().getCount());

        activity.findViewById(R.id.stop_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HttpHandler.State.CANCELLED, info.getState());
        assertNull(manager.getRunningDownloadInfo());

        // A mobile network without the 2G/3G/4G setting starts nothing.
        activity.findViewById(R.id.start_all).performClick();
        assertEquals(app.getString(R.string.connect_break), ShadowToast.getTextOfLatestToast());
        assertNull(manager.getRunningDownloadInfo());

        PreferenceHelper.put(app, "is_start_234cache", true);
        activity.findViewById(R.id.start_all).performClick();
        assertSame(info, manager.getRunningDownloadInfo());

        activity.findViewById(R.id.tv_bar_right).performClick();
        activity.findViewById(R.id.select_all_tv).performClick();
        activity.findViewById(R.id.download_remove_tv).performClick();
        assertEquals(0, manager.getDownloadInfoListCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
