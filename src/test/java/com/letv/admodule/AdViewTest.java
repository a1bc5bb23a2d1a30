/*
 * Plays a two-item ad in AdView under Robolectric and checks its countdown, click handling,
 * volume, orientation and close buttons, plus the in-app browser it opens. startAd sets the items
 * and the URL directly on the view's fields and registers listeners that record states and timer
 * ticks. It then fires the prepared callback by hand. playTo moves the video and lets one second
 * of main-looper time pass so the countdown updates.
 */
package com.letv.admodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.lecloud.ads.model.AdInfo;
import com.lecloud.ads.model.AdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Values passed to the ad listener, in order; the tests expect 1 first once the ad ends.
     */
    private final List<Integer> states = new ArrayList<>();
    /**
     * Each countdown value sent to the timer listener, in order.
     */
    private final List<Integer> ticks = new ArrayList<>();

    /**
     * Sets duration on both the item and its AdInfo; clickShowType decides how a click opens url.
     */
    private static AdItem item(int duration, int clickShowType, String url) {
        AdItem item = new AdItem();
        item.duration = duration;
        item.clickUrl = url;
        item.adInfo = new AdInfo();
        item.adInfo.clickShowType = clickShowType;
        item.adInfo.duration = duration;
        return item;
    }

    private AdView startAd() {
        AdView ad = new AdView(activity);
        activity.setContentView(ad);
        ad.adItems = new ArrayList<>();
        ad.adItems.add(item(15, 2, "http://ad.example/inside"));
        ad.adItems.add(item(30, 1, "http://ad.example/outside"));
        ad.adUrl = "file:///sdcard/ad.mp4";
        ad.setAdListener(states::add);
        ad.setTimerListener(ticks::add);
        ad.startAd();
        // The shadow video view does not prepare on its own, so the prepared callback is fired
        // directly, and the main looper is idled so anything it posts runs.
        shadowOf(ad.videoView).getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    private static void playTo(AdView ad, int seconds) {
        // Seeks in milliseconds, then advances the main looper by one second so delayed work due
        // in that second runs.
        ad.videoView.seekTo(seconds * 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void adPlaysCountsDownAndOpensItsLinkByClickType() {
        AdView ad = startAd();
        assertTrue(ad.videoView.isPlaying());
        // The countdown starts at the sum of both item durations, 15 + 30 = 45.
        assertEquals("45", ad.adTimerView.getText().toString());

        playTo(ad, 10);
        // At 10 s the countdown reads 45 - 10 = 35, and the last tick sent matches it.
        assertEquals("35", ad.adTimerView.getText().toString());
        assertEquals(Integer.valueOf(35), ticks.get(ticks.size() - 1));
        // At 10 s the first item, click type 2, is playing, so a click opens WebViewActivity with
        // that item's url.
        ad.clickAdButton.performClick();
        Intent inside = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), inside.getComponent().getClassName());
        assertEquals("http://ad.example/inside", inside.getStringExtra("url"));

        playTo(ad, 20);
        // At 20 s the 15 s first item is done, so one item has played and 20 - 15 = 5 s of the
        // second have passed. The second item's click type 1 opens its URL with a VIEW intent
        // instead.
        assertEquals(1, ad.playedCount);
        assertEquals(5, ad.getPlayedTime());
        ad.videoView.performClick();
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://ad.example/outside", outside.getDataString());

        ad.pauseAd();
        assertFalse(ad.videoView.isPlaying());
        ad.resumeAd();
        assertTrue(ad.videoView.isPlaying());

        // Completion marks the ad finished and reports state 1 to the listener.
        shadowOf(ad.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(ad.isFinished());
        assertEquals(Integer.valueOf(1), states.get(0));
    }

    @Test
    public void muteSizeAndSkipButtons() {
        AdView ad = startAd();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // One below the maximum, so the unmute check can tell a restored volume from a reset to
        // the maximum.
        int volume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 1;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // Muting reports 0 % volume and swaps in the no-sound button; unmuting restores the
        // earlier stream volume.
        ad.hasSoundButton.performClick();
        assertEquals(0, ad.getVolumePercent());
        assertEquals(View.VISIBLE, ad.noSoundButton.getVisibility());
        ad.noSoundButton.performClick();
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, ad.hasSoundButton.getVisibility());

        // The size buttons switch the activity's requested orientation and swap each other in.
        ad.pipFullButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, ad.fullHalfButton.getVisibility());
        ad.fullHalfButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, ad.pipFullButton.getVisibility());

        // Back ends the ad as completion does: finished, stopped, and state 1.
        ad.backButton.performClick();
        assertTrue(ad.isFinished());
        assertFalse(ad.videoView.isPlaying());
        assertEquals(Integer.valueOf(1), states.get(0));
    }

    @Test
    public void inAppBrowserShowsTheAdsTitleAndPage() {
        // The browser takes its title and its page from the title and url extras.
        Intent intent = new Intent().putExtra("title", "广告").putExtra("url", "http://ad.example/inside");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("广告", web.titleView.getText().toString());
        WebView page = web.webView;
        assertEquals("http://ad.example/inside", shadowOf(page).getLastLoadedUrl());
    }
}
