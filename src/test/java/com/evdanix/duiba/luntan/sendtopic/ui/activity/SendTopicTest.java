package com.evdanix.duiba.luntan.sendtopic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.evdanix.duiba.luntan.R;
import com.helper.PreferenceHelper;

import backend.ForumEndpoints;
import duia.com.shejijun.testing.BackendRule;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SendTopicTest {
    @Rule
    public BackendRule backend = new BackendRule();
    /** The clock of the taps' throttling: each tap comes two seconds after the last. */
    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void tap(android.app.Activity activity, int id) {
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SendTopicActivity composerFromIntro(int option) {
        PreferenceHelper.put(app, "is_login", true);
        PreferenceHelper.put(app, "User_id", "5");
        SendTopicIntroActivity intro = Robolectric.buildActivity(SendTopicIntroActivity.class).setup().get();
        tap(intro, option);
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(SendTopicActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SendTopicActivity.class, next).setup().get();
    }

    private void type(SendTopicActivity composer, String title, String content) {
        ((EditText) composer.findViewById(R.id.lt_sendtioic_title)).setText(title);
        ((EditText) composer.findViewById(R.id.lt_sendtioic_content)).setText(content);
    }

    @Test
    public void loggedOutAskForLoginAndOfflineSaySo() {
        SendTopicIntroActivity intro = Robolectric.buildActivity(SendTopicIntroActivity.class).setup().get();
        tap(intro, R.id.lt_intro_topic);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent login = sent.get(sent.size() - 1);
        assertEquals(app.getPackageName() + ".luntan.openloginactivity", login.getAction());
        assertEquals("r_fbtzzc_bbsregister", login.getStringExtra("crmPosition"));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(intro, R.id.lt_intro_help);
        assertEquals(app.getString(R.string.lt_note_net_error), ShadowToast.getTextOfLatestToast());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aGeneralTopicKeepsToItsLengthsAndGoesOnToItsCategory() throws InterruptedException {
        SendTopicActivity composer = composerFromIntro(R.id.lt_intro_topic);
        type(composer, "太短的标题", "这是一段足够长的帖子内容。");
        tap(composer, R.id.lt_sendtopic_push_view);
        assertEquals(app.getString(R.string.lt_topic_send_title_num), ShadowToast.getTextOfLatestToast());
        type(composer, "一个长度足够的帖子标题呀", "太短了");
        tap(composer, R.id.lt_sendtopic_push_view);
        assertEquals(app.getString(R.string.lt_topic_send_content_num), ShadowToast.getTextOfLatestToast());
        type(composer, "一个<长度足够的帖子标题>", "这是一段足够长的帖子内容。");
        tap(composer, R.id.lt_sendtopic_push_view);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.lt_topic_send_not_contain)));

        type(composer, "一个长度足够的帖子标题呀", "这是一段足够长的帖子内容。");
        tap(composer, R.id.lt_sendtopic_push_view);
        Intent choose = shadowOf(composer).getNextStartedActivity();
        assertEquals(TopicTypeChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("一个长度足够的帖子标题呀", choose.getStringExtra("title"));

        final TopicTypeChooseActivity types = Robolectric.buildActivity(TopicTypeChooseActivity.class, choose).setup().get();
        final ListView list = types.findViewById(R.id.lt_topic_type_list);
        BackendRule.await(() -> list.getAdapter() != null);
        shadowOf(list).performItemClick(1);
        final ForumEndpoints forum = ForumEndpoints.of(backend.server);
        BackendRule.await(composer::isFinishing);
        assertTrue(forum.titlesOf("软件技巧").contains("一个长度足够的帖子标题呀"));
        assertEquals(app.getString(R.string.lt_send_topic_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHelpTopicIsPublished() throws InterruptedException {
        SendTopicActivity composer = composerFromIntro(R.id.lt_intro_help);
        type(composer, "求助：海报的字体怎么选", "做了一张海报，不知道用什么字体合适。");
        tap(composer, R.id.lt_sendtopic_push_view);
        BackendRule.await(composer::isFinishing);
        assertTrue(ForumEndpoints.of(backend.server).titlesOf("求助").contains("求助：海报的字体怎么选"));
    }
}
