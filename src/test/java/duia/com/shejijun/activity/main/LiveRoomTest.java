/*
 * Robolectric tests of the live room screen, with the time of day the tests expect set through the
 * backend.time system property. At 20:30 the class is on air, the show panel is visible and its
 * buttons lead to the living, study, sign-up and home screens. At 12:00 the panel is gone and the
 * next class's start is shown instead.
 */
package duia.com.shejijun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;

import duia.com.shejijun.R;
import duia.com.shejijun.testing.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Clears backend.time after each test so a set time cannot leak into later tests.
     */
    @After
    public void realClock() {
        System.clearProperty("backend.time");
    }

    @Test
    public void theLiveRoomShowsTheClassOnAirAndLeadsToItsPagesAndBackHome() throws Exception {
        System.setProperty("backend.time", "20:30");
        ZhiboActivity room = Robolectric.buildActivity(ZhiboActivity.class).setup().get();
        ListView list = room.findViewById(R.id.lv_zhibo_bottom);
        // Waits for both the list adapter and the lists field, which are filled only once the
        // server answers.
        BackendRule.await(() -> list.getAdapter() != null && room.lists != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_zhibo_show).getVisibility());
        assertEquals("UI设计：图标绘制", ((TextView) room.findViewById(R.id.tv_zhibo_title)).getText().toString());

        room.findViewById(R.id.iv_goto_class).performClick();
        Intent living = shadowOf(room).getNextStartedActivity();
        assertEquals(LivingActivity.class.getName(), living.getComponent().getClassName());
        assertEquals(12, living.getIntExtra("LivingVideo_Id", 0));

        room.findViewById(R.id.iv_goto_local_video).performClick();
        Intent study = shadowOf(room).getNextStartedActivity();
        assertEquals(StudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(932, study.getIntExtra("uid", 0));
        assertEquals("41", study.getStringExtra("dicCode"));

        room.findViewById(R.id.tv_bar_right).performClick();
        Intent signUp = shadowOf(room).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(174659, signUp.getIntExtra("topicId", 0));

        // Back from the room starts HomeActivity through the application shadow and finishes the
        // room.
        room.findViewById(R.id.action_bar_back).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(room.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(room.isFinishing());
    }

    @Test
    public void offAirTheRoomTellsTheNextClass() throws Exception {
        System.setProperty("backend.time", "12:00");
        ZhiboActivity room = Robolectric.buildActivity(ZhiboActivity.class).setup().get();
        BackendRule.await(() -> room.lists != null);
        assertEquals(View.GONE, room.findViewById(R.id.rl_zhibo_show).getVisibility());
        // Off air, the text joins the day word, the start time and the class title, here 今天 and
        // 20:00 followed by the title.
        assertEquals("今天 20:00 UI设计：图标绘制", ((TextView) room.findViewById(R.id.tv_today_tomorrow)).getText().toString());
    }
}
