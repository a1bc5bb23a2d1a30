/*
 * Tests the special area's home fragment against the BackendRule server. They cover a full load of
 * standing, histogram, comparison, pursuers and lists; the automatic sign-in dialog that appears
 * once a day; and the fallback texts shown when the server is down. Each test signs in first.
 * Because the loads finish asynchronously, they poll visible text with BackendRule.await. texts
 * flattens a view tree's TextView text in child order, and the assertions search that string with
 * contains or compare it whole.
 */
package com.evdanix.specialarea.view.fragment;

import static com.evdanix.specialarea.SpecialAreaTesting.openHome;
import static com.evdanix.specialarea.SpecialAreaTesting.signIn;
import static com.evdanix.specialarea.SpecialAreaTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.specialarea.R;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean;
import com.evdanix.specialarea.view.activity.RecordsActivity;
import com.evdanix.specialarea.view.activity.SpecialAreaMainActivity;
import com.evdanix.specialarea.view.activity.SpecialShareActivity;

import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.AccountUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpecialAreaMainFragmentTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Leaves no signed-in user in the application to the next test. */
    @After
    public void signOut() {
        AccountUtils.clear();
    }

    @Test
    public void homeShowsStandingHistogramComparisonPursuersAndLists() throws Exception {
        signIn();
        Activity home = openHome().get();
        final View root = home.findViewById(R.id.sa_scrollview);
        final ViewGroup banner = (ViewGroup) root.findViewById(R.id.special_main_banner_view);
        // Waits for four separate loads: the punch ratio, the second avatar, a banner containing
        // "视频" and a top list containing "SF".
        BackendRule.await(() -> text(root, R.id.tv_punch).length() > 0 && root.findViewById(R.id.circle_image_view2).getVisibility() == View.VISIBLE
                && texts(banner).contains("视频") && texts((ViewGroup) root.findViewById(R.id.special_main_top_view)).contains("SF"));

        // Two of the six other learners are ahead, four behind; joined 40 days ago, counted from 1.
        assertEquals("   3", text(root, R.id.hard_work_value));
        // Four of the six others are behind: 4/6 is 66.6…, shown as 66%.
        assertEquals("66%", text(root, R.id.tv_percent));
        // 40 days since joining plus the joining day itself gives 41.
        assertEquals("已入住41天", text(root, R.id.tv_join_days));
        // The no-histogram notice stays GONE because the server returned histogram data.
        assertEquals(View.GONE, root.findViewById(R.id.tv_noHistogram).getVisibility());
        assertEquals(6, SpecialAreaMainFragment.getTodayRecord().getTiDayTotal());
        // Mine against the average of all seven: sign-ins 0/12, questions 48/65, wrong 12/13, videos 5/5.
        assertEquals("0/12", text(root, R.id.tv_punch));
        assertEquals("48/65", text(root, R.id.tv_do_question_ratio));
        assertEquals("紧紧追赶我的家伙们", text(root, R.id.tv_pursuit));
        String top = texts((ViewGroup) root.findViewById(R.id.special_main_top_view));
        // The full text is passed as the message, so a failure shows what the top list held.
        assertTrue(top, top.contains("小美") && top.contains("SF1000200030"));

        assertTrue(texts(banner).contains("试卷：色彩构成 单元测试"));
        ((ViewGroup) banner.getChildAt(1)).getChildAt(0).performClick();
        List<Intent> sent = shadowOf(home.getApplication()).getBroadcastIntents();
        // The click's broadcast is taken to be the last one sent.
        Intent video = sent.get(sent.size() - 1);
        assertEquals("com.evdanix.specialarea.intent_video", video.getAction());
        assertEquals(301, ((SpecialVideoAndQuestionBean.AppCourseDtosBean) video.getSerializableExtra("special_area_extra_video")).getId());

        root.findViewById(R.id.rl_to_record).performClick();
        assertEquals(RecordsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoSignInShowsItsDialogOnceADay() throws Exception {
        signIn();
        ActivityController<SpecialAreaMainActivity> host = openHome();
        // A fragment created with newInstance(1) is added over the activity content; this test
        // expects it to sign in on its own and show the result dialog.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SpecialAreaMainFragment.newInstance(1)).commitNow();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts, concatenated, must equal the whole success line, including the +2
        // diligence.
        assertEquals("签到成功，勤奋值 +2", texts((ViewGroup) dialog.getWindow().getDecorView()));
        // The figures are asked for again after the sign-in, and its day offers the show-off card.
        BackendRule.await(() -> SpecialAreaMainFragment.getSpecialUserBean().getSignInDay() == 1);
        // The week's value was 28.0 before the sign-in (as the records screen shows); the +2
        // brings it to 30.0.
        assertEquals(30.0, SpecialAreaMainFragment.getSpecialUserBean().getDiligenceValueWeek(), 0);
        assertEquals(57.0, SpecialAreaMainFragment.getSpecialUserBean().getDiligenceValueTotal(), 0);
        // and the chart's figures: today's sign-in counts
        View root = host.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // The chart is refreshed separately from the standing, so its sign-in count is awaited on
        // its own.
        BackendRule.await(() -> "1/12".equals(text(root, R.id.tv_punch)));
        assertEquals("1/12", text(root, R.id.tv_punch));
        // Advances the main looper clock two seconds so that a delayed start of the share screen
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(SpecialShareActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        // The next resume signs in again; the server refuses a second sign-in today, so no dialog.
        host.pause().resume();
        // The condition here is that nothing appears, so there is nothing to await; about a second
        // of sleeps and idles gives the refused sign-in time to return and be handled.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Still one dialog in total: the one from the first sign-in.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void unreachableServerLeavesTheFailedStates() throws Exception {
        signIn();
        // Stopped before the activity is built, so every request the home makes fails.
        backend.server.stop();
        final View root = Robolectric.buildActivity(SpecialAreaMainActivity.class).setup().get().findViewById(R.id.sa_scrollview);
        final ViewGroup banner = (ViewGroup) root.findViewById(R.id.special_main_banner_view);
        BackendRule.await(() -> texts(banner).contains("加载失败") && text(root, R.id.tv_pursuit).length() > 0);

        assertEquals("别灰心,相信自己是最棒的!", text(root, R.id.tv_pursuit));
        // The avatar is left INVISIBLE rather than GONE when the data fails.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.circle_image_view).getVisibility());
        String top = texts((ViewGroup) root.findViewById(R.id.special_main_top_view));
        assertTrue(top, top.contains("暂无物流信息") && top.contains("暂无数据"));
    }

    /** The texts of a view tree, in order. */
    static String texts(ViewGroup group) {
        StringBuilder all = new StringBuilder();
        // Goes in child order; views that are neither TextView nor ViewGroup add nothing. Texts
        // are joined with no separator, so callers can only compare whole strings or use contains.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                all.append(((TextView) child).getText());
            } else if (child instanceof ViewGroup) {
                all.append(texts((ViewGroup) child));
            }
        }
        return all.toString();
    }
}
