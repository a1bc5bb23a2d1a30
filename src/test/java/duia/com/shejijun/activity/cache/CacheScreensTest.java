/*
 * Checks the offline cache screens against one real video file and its database row, both set up
 * before each test. CacheActivity shows counts and sizes for each subject and deletes whatever is
 * checked. HasCacheActivity lists one subject's videos, opens the player or the handout, and
 * deletes through a popup. PlayCacheVideoActivity plays the file with play, seek and lock controls
 * and resumes where it stopped. Media playback, surfaces and disk statistics come from Robolectric
 * shadows that the tests feed by hand.
 */
package duia.com.shejijun.activity.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.download.DownloadService;
import duia.com.shejijun.bean.CachedShow;
import duia.com.shejijun.db.MyDownloadDao;
import duia.com.shejijun.utils.FileSizeUtil;
import duia.com.shejijun.utils.PathUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/** The offline cache: per-subject counts and sizes, deleting, one subject's videos, playing one offline. */
@RunWith(RobolectricTestRunner.class)
public class CacheScreensTest {
    /**
     * Handout address stored with the video; the handout screen's intent must carry it back
     * unchanged.
     */
    private static final String NOTES = "http://127.0.0.1:1/appLectureWap/show?courseId=101&chapterId=1001&lectureId=10001";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The cached file created by cacheOneVideo; the delete tests check that it is gone.
     */
    private File video;

    @Before
    public void cacheOneVideo() throws Exception {
        // Copies a small stub video into subject 1's internal folder. It is recorded in the
        // download database as finished and not on the SD card, with subject 1 and the handout
        // address.
        video = new File(PathUtil.getInternalPath(1), "界面与工作区.mp4");
        Files.copy(new File("stubs/backend/course/lesson-a.mp4").toPath(), video.toPath());
        CachedShow show = new CachedShow();
        show.setTitle("界面与工作区");
        show.setVideoSubject("1");
        show.setDownloadState("true");
        show.setIs_save_sd("false");
        show.setNewfilePath(video.getPath());
        show.setLecturePath(NOTES);
        MyDownloadDao dao = new MyDownloadDao(app);
        dao.add(show);
        dao.closeDB();
    }

    @Test
    public void theCacheCountsEachSubjectAndDeletesWhatIsChecked() throws Exception {
        // A download that never gets an answer stays in the queue.
        DownloadService.getDownloadManager(app).addNewDownload("http://127.0.0.1:1/x.mp4", "x",
                PathUtil.getInternalPath(2) + "/x.mp4", "2", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CacheActivity activity = Robolectric.buildActivity(CacheActivity.class).setup().get();
        // Only subject 1 has a finished video, so only its row shows, with a count of one and the
        // file's formatted size. The same size leads the total line, and down_rl shows while a
        // download is queued.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cache_item_01).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cache_item_02).getVisibility());
        assertEquals("1个视频", ((TextView) activity.findViewById(R.id.tv_kjjc_item02)).getText().toString());
        assertEquals(FileSizeUtil.formatSize(video.length()),
                ((TextView) activity.findViewById(R.id.tv_kjjc_item03)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.cache_size_text)).getText().toString()
                .startsWith("已缓存" + FileSizeUtil.formatSize(video.length()) + ",剩下"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.down_rl).getVisibility());

        // Edit mode, select all, delete, then confirm in the dialog; idling the looper lets
        // anything posted during the deletion run before the checks.
        activity.findViewById(R.id.tv_bar_right).performClick();
        activity.findViewById(R.id.select_all).performClick();
        activity.findViewById(R.id.delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Both the finished file and the queued download are removed, leaving the empty-cache
        // view.
        assertFalse(video.exists());
        assertEquals(0, DownloadService.getDownloadManager(app).getDownloadInfoListCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_video_cache).getVisibility());
    }

    @Test
    public void aCacheOfAFewKilobytesOnA32GigabyteStorageStillGetsABar() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 8388608 blocks, half of them free and available; at the shadow's 4096-byte block size
        // that is 32 GiB in total.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8388608, 4194304, 4194304);
        CacheActivity activity = Robolectric.buildActivity(CacheActivity.class).setup().get();
        // The bar's max must stay above zero even though the cached video is only a few kilobytes
        // against that total.
        int max = ((ProgressBar) activity.findViewById(R.id.foot_progress)).getMax();
        assertTrue("max " + max, max > 0);
    }

    @Test
    public void aSubjectsVideosPlayOfflineShowTheirHandoutAndAreDeletedAfterThePopup() {
        // For this where_cache value the list is expected to hold the one cached video.
        Intent intent = new Intent(app, HasCacheActivity.class).putExtra("where_cache", "932");
        HasCacheActivity activity = Robolectric.buildActivity(HasCacheActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_cached);
        assertEquals(1, list.getAdapter().getCount());

        // getView builds the row the list would show, so its lecture button can be clicked
        // directly.
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayCacheVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("cacheVideoPlayPath"));
        row.findViewById(R.id.tv_cached_lecture).performClick();
        Intent notes = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowCacheLectureActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(NOTES, notes.getStringExtra("lecturePath"));

        // A long press opens popDialog, and its confirm removes both the row and the file.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        activity.popDialog.getContentView().findViewById(R.id.pop_confirm_tv).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(video.exists());
    }

    @Test
    public void theOfflinePlayerPlaysPausesSeeksLocksAndGoesOnWhereItStopped() {
        // Tells the shadow media player that the file lasts 60 s, so preparing it and seeking to
        // 20 s can work.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(app, PlayCacheVideoActivity.class).putExtra("cacheVideoPlayPath", video.getPath())
                .putExtra("cacheVideoName", "界面与工作区").putExtra("where_cache", "932");
        ActivityController<PlayCacheVideoActivity> controller = Robolectric.buildActivity(PlayCacheVideoActivity.class, intent).setup();
        PlayCacheVideoActivity activity = controller.get();
        // The shadow SurfaceView never creates a surface itself, so each registered callback is
        // told by hand; the test then expects playback to have started.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.sv)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mp.isPlaying());

        activity.findViewById(R.id.iv_play).performClick();
        assertFalse(activity.mp.isPlaying());
        activity.findViewById(R.id.iv_play).performClick();
        // The seek is applied through onStopTrackingTouch after the progress is set to 20000 ms.
        activity.sb.setProgress(20000);
        activity.onStopTrackingTouch(activity.sb);
        shadowOf(Looper.getMainLooper()).idle();
        assertNear(20000, activity.mp.getCurrentPosition());

        // Locking hides the control bar and makes back do nothing, so the activity does not
        // finish.
        activity.findViewById(R.id.iv_lock).performClick();
        assertEquals(View.GONE, activity.controlbar.getVisibility());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Leaving and coming back makes a new surface, and with it a new player.
        controller.pause();
        // The player that is rebuilt is expected to pick up at the saved 20 s, or at most 2 s past
        // it.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNear(20000, activity.mp.getCurrentPosition());
    }

    /**
     * Positions move on while the looper runs, so any position from expected up to just under 2000
     * ms past it counts as a match.
     */
    private static void assertNear(int expected, int position) {
        assertTrue("at " + position, position >= expected && position < expected + 2000);
    }
}
