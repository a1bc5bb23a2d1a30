/*
 * Checks the radio player screen together with the shared VoicePlayManager player: playing,
 * pausing and seeking a lesson, opening its topic, sharing as a guest, asking before playing on
 * mobile data and remembering the yes, and calls made while the lesson prepares. Each test
 * registers a 61-second audio file on the backend URL with ShadowMediaPlayer, so the player plays
 * without real media. VoicePlayState holds the topic id and the mobile-data permission across
 * screens, and the player is released after each test.
 */
package com.evdanix.duiba.luntan.voiceplay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayManager;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayState;
import com.helper.PreferenceHelper;

import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.testing.BackendRule;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoicePlayActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private String audio;

    @Before
    public void radioLesson() {
        // the device's native library folder, which Fresco's loader reads; Robolectric leaves it unset
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        // The topic id "5" is what the go-to-topic button later sends as 5L; allowed false makes
        // the screen ask before playing on mobile data.
        VoicePlayState.setPlayId("5");
        VoicePlayState.setAllowed(false);
        audio = ApiConfig.getInstance().getBaseUrl() + "forum/audio/lesson.wav";
        // 61000 ms of media with no preparation delay; 61 seconds shows as "01:01" in the
        // total-time label.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(61000, 0));
    }

    @After
    public void stopPlayer() {
        // Releases the shared player so one test's playback does not carry into the next.
        VoicePlayManager.Instance.getPlayer().release();
    }

    private VoicePlayActivity open() {
        Intent intent = new Intent(app, VoicePlayActivity.class)
                .putExtra(VoicePlayActivity.Companion.getVoiceUrlKey(), audio)
                .putExtra(VoicePlayActivity.Companion.getVoiceNameKey(), "电台第一期：配色入门")
                .putExtra(VoicePlayActivity.Companion.getBlurUrlKey(), ApiConfig.getInstance().getBaseUrl() + "forum/pic/2.png")
                .putExtra(VoicePlayActivity.Companion.getLessonNumKey(), 1);
        return Robolectric.buildActivity(VoicePlayActivity.class, intent).setup().get();
    }

    /**
     * After a release or a refusal the player's MediaPlayer is null, as the tests assert.
     */
    private static MediaPlayer player() {
        return VoicePlayManager.Instance.getPlayer().getMediaPlayer();
    }

    @Test
    public void radioPlaysPausesSeeksGoesToTheTopicAndSharesOnlyAfterLogin() throws InterruptedException {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network means the screen plays without asking first.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final VoicePlayActivity activity = open();
        // The share title arrives from the server, so the wait covers both the playback and that
        // answer.
        BackendRule.await(() -> player() != null && player().isPlaying() && !activity.getSharetitle().isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.findViewById(R.id.sdv_playorpausebt).isSelected());
        assertEquals("01:01", ((TextView) activity.findViewById(R.id.tv_time_all)).getText().toString());
        assertEquals("第1期", ((TextView) activity.findViewById(R.id.diantai_play_lesson_num_tv)).getText().toString());
        // The share title is "对啊电台", not the lesson name passed in the intent.
        assertEquals("对啊电台", activity.getSharetitle());

        activity.findViewById(R.id.sdv_playorpausebt).performClick();
        assertFalse(player().isPlaying());
        SeekBar seek = activity.findViewById(R.id.seekbar_mission);
        seek.setProgress(30000);
        // setProgress alone sends no touch events, so the end-of-drag callback is called directly
        // to make the player seek to 30000 ms.
        activity.onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, player().getCurrentPosition());
        activity.findViewById(R.id.sdv_playorpausebt).performClick();
        assertTrue(player().isPlaying());

        activity.findViewById(R.id.rl_gotodetail).performClick();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The topic id comes from VoicePlayState's play id set in the setup.
        assertEquals(5L, topic.getLongExtra(TopicDetailActivity.Companion.getTOPIC_ID(), 0));

        activity.findViewById(R.id.tv_if_share).performClick();
        // With nobody signed in, sharing sends the login broadcast, closes the screen and releases
        // the player.
        assertEquals(app.getPackageName() + ".luntan.openloginactivity", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
        assertNull(player());
    }

    @Test
    public void onMobileDataTheRadioAsksFirstAndRemembersYes() throws InterruptedException {
        PreferenceHelper.put(app, "is_login", true);
        PreferenceHelper.put(app, "User_id", "7");
        open();
        // Refusing leaves nothing playing and the permission unset.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 否
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(player());
        assertFalse(VoicePlayState.isAllowed());

        // Resetting the shadow dialogs makes getLatestAlertDialog return only dialogs shown after
        // this point.
        ShadowAlertDialog.reset();
        open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 是
        BackendRule.await(() -> player() != null && player().isPlaying());
        assertTrue(player().isPlaying());
        // Accepting starts playback and stores the permission in VoicePlayState.
        assertTrue(VoicePlayState.isAllowed());

        ShadowAlertDialog.reset();
        // Releasing the player makes the third open start playback afresh, so its lack of a dialog
        // shows the stored permission was used.
        VoicePlayManager.Instance.getPlayer().release();
        final VoicePlayActivity again = open();
        BackendRule.await(() -> player() != null && player().isPlaying());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(again.findViewById(R.id.sdv_playorpausebt).isSelected());
    }

    @Test
    public void playingResumingOrStartingWhileTheLessonPreparesWaitsForIt() {
        VoicePlayManager.Player manager = VoicePlayManager.Instance.getPlayer();
        Function2<MediaPlayer, Boolean, Unit> onReady = (mp, released) -> Unit.INSTANCE;
        manager.play(audio, onReady);
        // From here any call the MediaPlayer gets in an invalid state fails the test, so the
        // second play, the resume and the start must wait until preparation ends.
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        manager.play(audio, onReady);
        manager.resume(onReady);
        manager.start();
        // Preparation has no delay, so draining the looper completes it and the queued start takes
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player().isPlaying());
    }
}
