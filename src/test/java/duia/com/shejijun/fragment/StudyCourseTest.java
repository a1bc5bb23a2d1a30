/*
 * Runs StudyActivity end to end against BackendRule's server. It covers the lecture list with
 * chapter headings, watched and downloaded marks and the last-studied line; the handout list
 * opening WebLectureActivity; the cache screen; the live room's route into the second product;
 * loading from kept files when offline; the free-lecture check before playing; and downloads gated
 * by network type and a preference. Tests first seed state (a watched VideoStateDao row, a
 * MyDownloadDao record, a DataCache entry or a written file), then build the activity and wait
 * with BackendRule.await until the fragments report their lists. Setting the base URL property to
 * loopback port 1, where no server listens here, makes requests fail and reaches the offline
 * cases.
 */
package duia.com.shejijun.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.cache.CacheActivity;
import duia.com.shejijun.activity.download.DownloadService;
import duia.com.shejijun.activity.main.StudyActivity;
import duia.com.shejijun.activity.main.VideoPlayActivity;
import duia.com.shejijun.activity.main.WebLectureActivity;
import duia.com.shejijun.activity.main.ZhiboActivity;
import duia.com.shejijun.bean.CachedShow;
import duia.com.shejijun.bean.LastVideoState;
import duia.com.shejijun.bean.VideoState;
import duia.com.shejijun.cache.DataCache;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.db.MyDownloadDao;
import duia.com.shejijun.db.VideoStateDao;
import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.FileSizeUtil;
import duia.com.shejijun.utils.PathUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The study screen: the course's lectures and handouts, playing, the free-lecture check, downloading. */
@RunWith(RobolectricTestRunner.class)
public class StudyCourseTest {
    /**
     * The rule sets ApiConfig's base URL property before each test and clears it afterwards, so
     * tests that repoint it do not affect the next test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the study screen for course uid 932 with dicCode 41; the DataCache key seeded in the
     * first test ends with the same 41.
     */
    private ActivityController<StudyActivity> study() {
        Intent intent = new Intent(app, StudyActivity.class).putExtra("uid", 932)
                .putExtra("title", "photoshop基础").putExtra("dicCode", "41");
        return Robolectric.buildActivity(StudyActivity.class, intent).setup();
    }

    /**
     * Returns the first attached fragment of the given type, or null if there is none; the
     * activity has already added its pages by the time setup returns.
     */
    private static <T extends Fragment> T page(StudyActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Waits for the course's 3 chapters and 8 lectures with their marks. */
    private static VideoFragment lectures(StudyActivity activity) throws InterruptedException {
        final VideoFragment video = page(activity, VideoFragment.class);
        // 11 rows are 3 chapter headings plus 8 lectures; the fragment's isThread flag must also
        // be back to false before rows are inspected.
        BackendRule.await(() -> video.adapter != null && video.showList.size() == 11 && !video.isThread);
        assertEquals(11, video.adapter.getCount());
        return video;
    }

    private static View row(VideoFragment video, int position) {
        // Asks the adapter for a new row view, so checks do not depend on the ListView having laid
        // out its children.
        return video.adapter.getView(position, null, video.lv_video_01);
    }

    private static void click(VideoFragment video, int position) {
        // Passes the row as the clicked view, and the position as both the position and the id.
        video.lv_video_01.performItemClick(row(video, position), position, position);
    }

    /** Keeps the video as watched by the signed-out user, as the player does. */
    private void markWatched(String videoId) {
        VideoStateDao states = new VideoStateDao(app);
        VideoState watched = new VideoState();
        watched.setUserId("");
        watched.setVideoId(videoId);
        watched.setIsWatch("true");
        states.add(watched);
        // The DAO is closed before the activity opens its own connection to the same database.
        states.closeDB();
    }

    private void useWifi() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Replaces the default network with a connected Wi-Fi one, so downloads go ahead without
        // the mobile-network setting.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void theCourseListsItsLecturesWithTheirMarksAndItsHandouts() throws Exception {
        // Seeds lecture 10002 as watched, which row 2 is expected to mark while row 1 stays
        // unmarked.
        markWatched("10002");
        MyDownloadDao downloads = new MyDownloadDao(app);
        CachedShow show = new CachedShow();
        show.setTitle("图层基础");
        // A finished download of this title under subject 1 should make row 3 show the downloaded
        // text.
        show.setNewfilePath(new File(app.getFilesDir(), "图层基础.mp4").getPath());
        show.setVideoSubject("1");
        show.setDownloadState("true");
        downloads.add(show);
        downloads.closeDB();
        LastVideoState last = new LastVideoState();
        last.setVideoName("新建与保存文件");
        // This entry feeds the last-studied line; the asserted text is built from its video name.
        DataCache.getInstance(app).put("LastVideoStateObject41", last);

        StudyActivity activity = study().get();
        VideoFragment video = lectures(activity);
        // Headings sit at rows 0 and 5, so the first chapter holds the four lectures in rows 1 to
        // 4.
        assertEquals("第1章：认识Photoshop", ((TextView) row(video, 0).findViewById(R.id.tv_chapter_title)).getText().toString());
        assertEquals("第2章：修图入门", ((TextView) row(video, 5).findViewById(R.id.tv_chapter_title)).getText().toString());
        assertEquals(View.VISIBLE, row(video, 2).findViewById(R.id.iv_watched).getVisibility());
        assertEquals(View.INVISIBLE, row(video, 1).findViewById(R.id.iv_watched).getVisibility());
        assertEquals("已下载", ((TextView) row(video, 3).findViewById(R.id.tv_download_state)).getText().toString());
        assertEquals("已学到:新建与保存文件",
                ((TextView) video.getView().findViewById(R.id.tv_whereStudy)).getText().toString());

        final LectureFragment handouts = page(activity, LectureFragment.class);
        final ListView list = (ListView) handouts.getView().findViewById(R.id.lecture_lv);
        BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        // Handout position 1 should open WebLectureActivity with chapter id 1002;
        // getNextStartedActivity takes that intent off the application's queue.
        list.performItemClick(null, 1, 1);
        Intent notes = shadowOf(app).getNextStartedActivity();
        assertEquals(WebLectureActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(1002, notes.getIntExtra("chapterId", 0));

        // The bar's right button should start CacheActivity.
        activity.findViewById(R.id.tv_bar_right).performClick();
        assertEquals(CacheActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the cache names the course's row
        CacheActivity cache = Robolectric.buildActivity(CacheActivity.class).setup().get();
        assertEquals("photoshop基础", ((TextView) cache.findViewById(R.id.tv_kjjc_item01)).getText().toString());
    }

    @Test
    public void theSecondProductsLocalVideoInTheLiveRoomListsItsChapters() throws Exception {
        // Stored before the live room is built, so its local-video button leads into the second
        // product's course.
        PreferenceHelper.put(app, "skuId", 351);
        ZhiboActivity room = Robolectric.buildActivity(ZhiboActivity.class).setup().get();
        room.findViewById(R.id.iv_goto_local_video).performClick();
        // The intent the live room started is replayed to build the study screen it would open.
        StudyActivity activity = Robolectric.buildActivity(StudyActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        VideoFragment video = page(activity, VideoFragment.class);
        // That course has three rows; only its first heading is checked.
        BackendRule.await(() -> video.adapter != null && video.adapter.getCount() == 3);
        assertEquals("第1章：空间与尺度", ((TextView) row(video, 0).findViewById(R.id.tv_chapter_title)).getText().toString());
    }

    @Test
    public void offlineTheListsComeFromTheKeptAnswersAndWithoutThemTheRetryShows() throws Exception {
        // No server listens on loopback port 1 here, so requests fail, and with nothing kept the
        // lecture fragment ends on its connection-error image.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        VideoFragment empty = page(study().get(), VideoFragment.class);
        BackendRule.await(() -> empty.conn_error_img.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.conn_error_img.getVisibility());

        // Back online, one successful load should write the answers to files.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, backend.server.getBaseUrl());
        StudyActivity online = study().get();
        lectures(online);
        final LectureFragment handouts = page(online, LectureFragment.class);
        // The handouts file appearing under this name in the files directory shows that their
        // answer was kept.
        BackendRule.await(() -> new File(app.getFilesDir(), "lecture_ps932.json").isFile());

        // Offline again, both lists should already be filled from the kept files right after
        // setup, with no waiting.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        StudyActivity offline = study().get();
        VideoFragment video = page(offline, VideoFragment.class);
        assertEquals(11, video.adapter.getCount());
        ListView list = (ListView) page(offline, LectureFragment.class).getView().findViewById(R.id.lecture_lv);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aKeptCourseWithAChapterWithoutLecturesListsTheRestWithTheirMarks() throws Exception {
        markWatched("10002");
        // The kept file has an empty first chapter: it keeps its heading at row 0 with no lecture
        // rows, so the second chapter reads as chapter 2 at row 1 and its one lecture, 10002, is
        // row 2.
        FileSizeUtil.writeFile(app, "video_psjc_01_932", "{\"resInfo\":{\"chapters\":[{\"chapterName\":\"导读\",\"lectures\":[]},"
                + "{\"chapterName\":\"认识Photoshop\",\"lectures\":[{\"id\":10002,\"lectureName\":\"界面与工作区\"}]}]}}");
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        VideoFragment video = page(study().get(), VideoFragment.class);
        // With requests failing, the fragment reads this file; isThread going false marks the load
        // as done.
        BackendRule.await(() -> !video.isThread);
        assertEquals(3, video.adapter.getCount());
        assertEquals("第2章：认识Photoshop", ((TextView) row(video, 1).findViewById(R.id.tv_chapter_title)).getText().toString());
        assertEquals(View.VISIBLE, row(video, 2).findViewById(R.id.iv_watched).getVisibility());
    }

    @Test
    public void aFreeLecturePlaysAndTheListShowsItWatchedWhileLaterOnesOpenTheCheck() throws Exception {
        ActivityController<StudyActivity> controller = study();
        VideoFragment video = lectures(controller.get());
        // The course is paid: its fourth lecture is past the three free ones.
        click(video, 4);
        // The check dialog opens instead of the player, so no activity has been started.
        assertTrue(video.popDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Cancel closes the check before the free lecture is tried.
        video.popDialog.getContentView().findViewById(R.id.tv_check_cancel).performClick();

        click(video, 1);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // Robolectric's media player needs media info registered for the exact URL the lecture
        // plays from, here 2000 ms long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.server.getBaseUrl() + "course/media/lesson-a.mp4"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup();
        // Waits until the player shows its pause icon, which means playback started, or until the
        // activity has been destroyed.
        BackendRule.await(() -> player.get().isDestroyed() || isPlaying(player.get()));
        // The player is closed before the study screen comes back, as when the user returns to it.
        player.pause().stop().destroy();

        // Pausing and resuming the study screen is expected to refresh the marks; the wait is for
        // that work to finish.
        controller.pause().resume();
        BackendRule.await(() -> !video.isThread);
        assertEquals(View.VISIBLE, row(video, 1).findViewById(R.id.iv_watched).getVisibility());
        assertEquals("已学到:界面与工作区",
                ((TextView) video.getView().findViewById(R.id.tv_whereStudy)).getText().toString());
    }

    /**
     * Playback is read from the play button's drawable: it shows the pause image while the video
     * plays.
     */
    private static boolean isPlaying(VideoPlayActivity player) {
        View play = player.findViewById(R.id.iv_play);
        return play != null && shadowOf(((android.widget.ImageView) play).getDrawable()).getCreatedFromResId() == R.drawable.player_pause;
    }

    @Test
    public void onAMobileNetworkADownloadWaitsForTheSetting() throws Exception {
        // Without useWifi the default network is not Wi-Fi, so the click only shows the connection
        // toast and queues nothing.
        VideoFragment video = lectures(study().get());
        row(video, 1).findViewById(R.id.iv_download).performClick();
        assertEquals(app.getString(R.string.connect_break), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DownloadService.getDownloadManager(app).getDownloadInfoListCount());

        // Turning on is_start_234cache lets the same click queue one download on the mobile
        // network.
        PreferenceHelper.put(app, "is_start_234cache", true);
        row(video, 1).findViewById(R.id.iv_download).performClick();
        assertEquals(1, DownloadService.getDownloadManager(app).getDownloadInfoListCount());
    }

    @Test
    public void aDownloadedLectureLandsOnDiskAndInTheRecord() throws Exception {
        useWifi();
        final VideoFragment video = lectures(study().get());
        row(video, 1).findViewById(R.id.iv_download).performClick();
        // The download manager's list empties once the file is done; isThread false lets the row
        // marks settle.
        BackendRule.await(() -> DownloadService.getDownloadManager(app).getDownloadInfoListCount() == 0 && !video.isThread);

        // The file is named after the lecture title under internal path 1, and must have the same
        // size as the server's source file.
        File file = new File(PathUtil.getInternalPath(1), "界面与工作区.mp4");
        assertEquals(new File("stubs/backend/course/lesson-a.mp4").length(), file.length());
        MyDownloadDao dao = new MyDownloadDao(app);
        // The record is kept under the lecture title and subject 1, marked "true", with the same
        // file path.
        assertEquals("true", dao.find("界面与工作区", "1"));
        assertEquals(file.getPath(), dao.findFilePath("界面与工作区", "1"));
        dao.closeDB();
        assertEquals("已下载", ((TextView) row(video, 1).findViewById(R.id.tv_download_state)).getText().toString());
    }
}
