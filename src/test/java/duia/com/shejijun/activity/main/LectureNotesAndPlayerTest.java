/*
 * Robolectric tests of the lecture-notes screen with the backend rule in place. notes() builds
 * WebLectureActivity with a fixed course, chapter and product in its intent, and each test clicks
 * the bar's right button to open a lecture. For a free chapter that starts VideoPlayActivity. For
 * a paid course past the free lectures it shows a dialog and starts nothing.
 */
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
import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LectureNotesAndPlayerTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only chapterPosition varies, passed as click_position. The other extras are the same for
     * every test, so the notes URL always carries courseId 101 and chapterId 1001.
     */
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
        // The player starts only after a server reply, so the test polls the application shadow
        // with peek, which leaves the intent in place for the get below.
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
        // coursetype 1 is stored before the screen is built and position 2 is passed, so the
        // requested lecture falls past the free ones.
        PreferenceHelper.put(app, "coursetype", 1);
        final WebLectureActivity activity = notes(2);
        activity.findViewById(R.id.tv_bar_right).performClick();
        BackendRule.await(() -> activity.popDialog != null);
        assertTrue(activity.popDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
