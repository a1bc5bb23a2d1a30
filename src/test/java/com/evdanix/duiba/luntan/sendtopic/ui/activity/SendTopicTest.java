/*
 * Robolectric tests of posting a topic: the intro screen, the composer's checks, the category
 * choice, and a help topic with pictures and a recording plus a reply with a picture, all checked
 * against the BackendRule server. RxJava's computation scheduler is swapped for a TestScheduler so
 * tap() can step time past the tap throttling. composerFromIntro signs in as user 5, taps one
 * intro option and builds the SendTopicActivity it starts. pick answers a picture panel's gallery
 * request with a temp file whose bytes are a known text, so the same text can later be read back
 * from the server.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivityTest;
import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment;
import com.evdanix.duiba.luntan.topiclist.ui.fragment.SelPicFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.helper.PreferenceHelper;

import backend.ForumEndpoints;
import duia.com.shejijun.testing.BackendRule;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import pay.PayTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TopicDetailActivityTest.LoadedWebView.class)
public class SendTopicTest {
    @Rule
    public BackendRule backend = new BackendRule();
    /** The clock of the taps' throttling: each tap comes two seconds after the last. */
    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every scheduler RxJava asks for on the computation pool becomes the test clock; tearDown
        // resets the plugins so other tests get real schedulers again.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Moving the clock before each click keeps a tap from falling inside the throttling window of
     * the one before, where it would be dropped.
     */
    private void tap(android.app.Activity activity, int id) {
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the composer from the very intent the intro started, so extras set by the chosen
     * option reach it.
     */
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
        // This test does not sign in, so tapping the topic option sends the login broadcast with
        // its crmPosition instead of opening the composer.
        SendTopicIntroActivity intro = Robolectric.buildActivity(SendTopicIntroActivity.class).setup().get();
        tap(intro, R.id.lt_intro_topic);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent login = sent.get(sent.size() - 1);
        assertEquals(app.getPackageName() + ".luntan.openloginactivity", login.getAction());
        assertEquals("r_fbtzzc_bbsregister", login.getStringExtra("crmPosition"));

        // Offline, the help option shows the network error toast and finishes the intro.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(intro, R.id.lt_intro_help);
        assertEquals(app.getString(R.string.lt_note_net_error), ShadowToast.getTextOfLatestToast());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aGeneralTopicKeepsToItsLengthsAndGoesOnToItsCategory() throws InterruptedException {
        // A 5-character title is refused with the title-length toast, and the 3-character content
        // "太短了" with the content-length toast.
        SendTopicActivity composer = composerFromIntro(R.id.lt_intro_topic);
        type(composer, "太短的标题", "这是一段足够长的帖子内容。");
        tap(composer, R.id.lt_sendtopic_push_view);
        assertEquals(app.getString(R.string.lt_topic_send_title_num), ShadowToast.getTextOfLatestToast());
        type(composer, "一个长度足够的帖子标题呀", "太短了");
        tap(composer, R.id.lt_sendtopic_push_view);
        assertEquals(app.getString(R.string.lt_topic_send_content_num), ShadowToast.getTextOfLatestToast());
        // This 13-character title is long enough, so the refusal comes from the angle brackets;
        // the toast only starts with the not-contain text, hence startsWith.
        type(composer, "一个<长度足够的帖子标题>", "这是一段足够长的帖子内容。");
        tap(composer, R.id.lt_sendtopic_push_view);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.lt_topic_send_not_contain)));

        type(composer, "一个长度足够的帖子标题呀", "这是一段足够长的帖子内容。");
        tap(composer, R.id.lt_sendtopic_push_view);
        // Valid input does not post yet; it opens the type chooser and passes the title along.
        Intent choose = shadowOf(composer).getNextStartedActivity();
        assertEquals(TopicTypeChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("一个长度足够的帖子标题呀", choose.getStringExtra("title"));

        final TopicTypeChooseActivity types = Robolectric.buildActivity(TopicTypeChooseActivity.class, choose).setup().get();
        final ListView list = types.findViewById(R.id.lt_topic_type_list);
        BackendRule.await(() -> list.getAdapter() != null);
        // Choosing list item 1 posts the topic; on the server it appears under 软件技巧, and the
        // composer finishes with the success toast.
        shadowOf(list).performItemClick(1);
        final ForumEndpoints forum = ForumEndpoints.of(backend.server);
        BackendRule.await(composer::isFinishing);
        assertTrue(forum.titlesOf("软件技巧").contains("一个长度足够的帖子标题呀"));
        assertEquals(app.getString(R.string.lt_send_topic_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTopicWithTwoFacesGoesOnWithBothFacesTagged() {
        SendTopicActivity composer = composerFromIntro(R.id.lt_intro_topic);
        type(composer, "一个长度足够的帖子标题呀", "好看 lt_emoji_1 和 lt_emoji_2");
        tap(composer, R.id.lt_sendtopic_push_view);
        // The placeholders are already turned into tags in the content extra passed to the
        // chooser.
        assertEquals("好看 [#emoji_1#] 和 [#emoji_2#]", shadowOf(composer).getNextStartedActivity().getStringExtra("content"));
    }

    /** Taps the screen's picture panel and answers its gallery request with a picture holding that text. */
    private String pick(FragmentActivity screen, String picture) throws Exception {
        // Every SelPicFragment on the screen gets the same picture; if there is none, nothing is
        // picked but the text is still returned.
        for (Fragment panel : screen.getSupportFragmentManager().getFragments()) {
            if (panel instanceof SelPicFragment) {
                panel.getView().performClick();
                BackendRule.await(() -> shadowOf(screen).getNextStartedActivityForResult() != null);
                File file = File.createTempFile("pic", ".jpg");
                Files.write(file.toPath(), picture.getBytes(StandardCharsets.UTF_8));
                // The gallery result is fed straight into the fragment with its PICK request code
                // and a file Uri.
                panel.onActivityResult(SelPicFragment.PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            }
        }
        return picture;
    }

    @Test
    public void aHelpTopicWithPicturesAndARecordingAndAReplyWithAPictureShowOnTheTopicPage() throws Exception {
        // The permission is granted up front so the recorder does not stop to ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SendTopicActivity composer = composerFromIntro(R.id.lt_intro_help);
        type(composer, "求助：海报的字体怎么选", "做了一张海报，不知道用什么字体合适。");
        tap(composer, R.id.send_audio);
        View recorder = composer.getSupportFragmentManager().findFragmentByTag(AudioFragment.class.getName()).getView();
        // The first tap on the recorder makes the server issue an SMS code for user 5; the test
        // types it in, waits for the recording state, and the second tap stops recording.
        recorder.performClick();
        ForumEndpoints forum = ForumEndpoints.of(backend.server);
        BackendRule.await(() -> forum.lastSmsCode(5) != null);
        ((EditText) composer.findViewById(R.id.verifyCode__edit)).setText(forum.lastSmsCode(5));
        BackendRule.await(() -> composer.getRecodeState() == AudioFragment.Companion.stateRecording());
        recorder.performClick();
        // what the microphone heard: Robolectric's recorder writes nothing
        Files.write(Paths.get(composer.getAudioPath()), "三秒的录音".getBytes(StandardCharsets.UTF_8));
        // The expected media in page order: the two pictures, then the recording.
        List<String> sent = Arrays.asList(pick(composer, "第一张图"), pick(composer, "第二张图"), "三秒的录音");
        tap(composer, R.id.lt_sendtopic_push_view);
        BackendRule.await(composer::isFinishing);
        assertTrue(forum.titlesOf("求助").contains("求助：海报的字体怎么选"));

        // the new topic follows the five seeded ones; its page shows both pictures and the recording
        TopicDetailActivity detail = TopicDetailActivityTest.open(6, "求助");
        WebView web = detail.findViewById(R.id.lt_activity_topic_detail_reply_layout_wv_layout);
        // Each root-relative src in the page's HTML is matched in turn and fetched from the
        // server; its bytes must equal the text that was sent, in the same order.
        Matcher src = Pattern.compile("src=\"/([^\"]+)\"").matcher(PayTesting.fetch(shadowOf(web).getLastLoadedUrl()));
        for (String media : sent) {
            assertTrue(src.find());
            assertEquals(media, PayTesting.fetch(backend.server.getBaseUrl() + src.group(1)));
        }

        ReplyTopicActivity box = ReplyTopicTest.replyBox(detail);
        box.findViewById(R.id.two).performClick();
        String reply = pick(box, "回复的图");
        ((EditText) box.findViewById(R.id.content_et)).setText("用黑体试试");
        box.findViewById(R.id.lt_replytopic_push_view).performClick();
        BackendRule.await(box::isFinishing);
        // The first entry of topic 6's reply list is read, and its first picture path must serve
        // the reply's picture text.
        JsonObject last = JsonParser.parseString(PayTesting.fetch(backend.server.getBaseUrl() + "forum/topic/replies?topicId=6"))
                .getAsJsonObject().getAsJsonObject("resInfo").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(reply, PayTesting.fetch(backend.server.getBaseUrl() + last.getAsJsonArray("pics").get(0).getAsString()));
    }
}
