package duia.com.shejijun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.bean.LastVideoState;
import duia.com.shejijun.cache.DataCache;
import duia.com.shejijun.db.VideoStateDao;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LectureNotesAndPlayerTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private WebLectureActivity notes(int chapterPosition) {
        Intent intent = new Intent(app, WebLectureActivity.class)
                .putExtra("titleName", "认识Photoshop").putExtra("click_position", chapterPosition)
                .putExtra("tab_choose", 932).putExtra("courseId", "101").putExtra("chapterId", 1001)
                .putExtra("skuName", "photoshop基础");
        return Robolectric.buildActivity(WebLectureActivity.class, intent).setup().get();
    }

    @Test
    public void chapterNotesShowAndOpenTheChaptersFirstLecture() throws Exception {
        final WebLectureActivity activity = notes(1);
        assertEquals(backend.server.getBaseUrl() + "appLectureWap/show?courseId=101&chapterId=1001",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());

        activity.findViewById(R.id.tv_bar_right).performClick();
        BackendRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("裁剪与调色", play.getStringExtra("videoName"));
        assertEquals("vu10005", play.getStringExtra("lsvu"));
        // The chapters are kept for offline use.
        assertTrue(new File(app.getFilesDir(), "video_psjc_01_932").isFile());
    }

    @Test
    public void aLecturePastTheFreeOnesOfAPaidCourseOpensTheCheckInstead() throws Exception {
        PreferenceHelper.put(app, "coursetype", 1);
        final WebLectureActivity activity = notes(2);
        activity.findViewById(R.id.tv_bar_right).performClick();
        BackendRule.await(() -> activity.popDialog != null);
        assertTrue(activity.popDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theLecturePlaysThroughLeCloudAndIsKeptAsWatchedAndLastPlayed() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.server.getBaseUrl() + "course/media/lesson-a.mp4"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("videoId", "10005")
                .putExtra("videoName", "裁剪与调色").putExtra("id", 10005).putExtra("tab_choose", 932)
                .putExtra("lsuu", "uu41").putExtra("lsvu", "vu10005").putExtra("dicCode", "41");
        final VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        BackendRule.await(() -> activity.mediaPlayer.isPlaying());
        assertTrue(activity.mediaPlayer.isPlaying());

        VideoStateDao dao = new VideoStateDao(app);
        assertTrue(dao.findIsWatched("10005", ""));
        dao.closeDB();
        LastVideoState last = (LastVideoState) DataCache.getInstance(app).get("LastVideoStateObject41");
        assertEquals("裁剪与调色", last.getVideoName());
    }
}
