/*
 * Checks the download manager's queue against the test backend: a second download waits while a
 * first one runs, and a download of a missing file fails without leaving the queue. queue() first
 * writes a not-yet-downloaded CachedShow row through MyDownloadDao and then hands the URL to the
 * manager. The database row and the manager entry therefore share the same title, subject "1" and
 * target path.
 */
package duia.com.shejijun.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lidroid.xutils.http.HttpHandler;

import duia.com.shejijun.bean.CachedShow;
import duia.com.shejijun.db.MyDownloadDao;
import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.PathUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download queue's rules: one download at a time, and what a failed one leaves. */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
    /**
     * Starts the test backend that serves the course media; its base URL is used to build the
     * download URLs.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Example: title "lesson" with file "lesson-a.mp4" fetches the base URL plus
     * course/media/lesson-a.mp4 into lesson.mp4 under internal path 1.
     */
    private void queue(DownloadManager manager, String title, String file) throws Exception {
        String target = PathUtil.getInternalPath(1) + "/" + title + ".mp4";
        CachedShow show = new CachedShow();
        show.setTitle(title);
        show.setVideoSubject("1");
        // The "false" download state is what the failure test later reads back unchanged.
        show.setDownloadState("false");
        show.setNewfilePath(target);
        MyDownloadDao dao = new MyDownloadDao(app);
        dao.add(show);
        dao.closeDB();
        manager.addNewDownload(backend.server.getBaseUrl() + "course/media/" + file, title, target, "1", null);
    }

    @Test
    public void downloadsRunOneAtATime() throws Exception {
        SilentServer silent = new SilentServer();
        try {
            final DownloadManager manager = DownloadService.getDownloadManager(app);
            // The silent server never answers, so this first download stays running and holds the
            // single running slot.
            manager.addNewDownload(silent.url(), "silent", PathUtil.getInternalPath(1) + "/silent.mp4", "1", null);
            DownloadInfo running = manager.getDownloadInfo(0);
            queue(manager, "lesson", "lesson-a.mp4");
            assertSame(running, manager.getRunningDownloadInfo());
            assertEquals(HttpHandler.State.WAITING, manager.getDownloadInfo(1).getState());

            // Stopping the running one lets the waiting one run.
            manager.stopDownload(running);
            // The list shrinks to one entry once the waiting download leaves it, while the stopped
            // download stays at index 0.
            BackendRule.await(() -> manager.getDownloadInfoListCount() == 1);
            assertSame(running, manager.getDownloadInfo(0));
        } finally {
            silent.close();
        }
    }

    @Test
    public void aFailedDownloadStaysQueuedAndUnrecorded() throws Exception {
        final DownloadManager manager = DownloadService.getDownloadManager(app);
        queue(manager, "missing", "no-such-file.mp4");
        final DownloadInfo info = manager.getDownloadInfo(0);
        // Polls until the backend's reply for the missing file turns this download to FAILURE.
        BackendRule.await(() -> info.getState() == HttpHandler.State.FAILURE);
        assertEquals(HttpHandler.State.FAILURE, info.getState());
        assertNull(manager.getRunningDownloadInfo());
        // The failed entry still counts as pending and stays in the manager's list, while nothing
        // is running.
        assertEquals(1, manager.getPendingCount());
        MyDownloadDao dao = new MyDownloadDao(app);
        // The row still reads "false", so the failure recorded no finished download.
        assertEquals("false", dao.find("missing", "1"));
        dao.closeDB();
        assertTrue(DownloadService.getDownloadManager(app).getDownloadInfoList().contains(info));
    }
}
