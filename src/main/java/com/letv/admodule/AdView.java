/*
 * Container that plays a sequence of ads and exposes their controls. It inflates its layout by
 * resource name through ResUtils, then wires the VideoView and buttons to listener objects that
 * each receive this view. startAd hands this view to the VideoView and starts playback.
 * progressUpdater is posted on this view's queue; updateTimer pushes currentPosition to the timer
 * view and timerListener and posts it again. Pause and resume remove or re-post that updater and
 * report to adStatusManager. Completion sets finished and sends state 1 to adListener. Clicks map
 * the remaining time back to the ad now playing and open its URL.
 */
package com.letv.admodule;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lecloud.ads.model.AdEvent;
import com.lecloud.ads.model.AdItem;
import com.letv.adlib.managers.status.ad.AdStatusManager;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;
import com.letv.utils.NetworkUtils;
import com.letv.utils.ResUtils;

import java.util.ArrayList;

public class AdView extends RelativeLayout {

    protected AdListener adListener;
    public IPlayerStatusDelegate playerStatusDelegate;

    public VideoView videoView;
    protected AdTimerView adTimerView;
    public RelativeLayout floatingBottom;

    public ImageView pipFullButton, fullHalfButton;
    public ImageView hasSoundButton, noSoundButton;
    public ImageView backButton;

    public Button clickAdButton;
    /**
     * Set when updates stop, in onAdPause or stopUpdates, to whether the network was available at
     * that moment. onAdResume reads it to restart the video from position 0.
     */
    boolean needSeekOnResume;

    Context context;
    public ArrayList<AdItem> adItems;
    public String adUrl;
    /**
     * The value updateTimer passes to the timer view and to timerListener.
     */
    public int currentPosition;
    AdTimerInterface timerListener;
    AudioManager audioManager;
    int pendingIndex;
    AdStatusManager adStatusManager;

    public AdView(Context context) {
        super(context);
        init(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All views must be present in the layout, because bindListeners dereferences them without
     * null checks.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResUtils.getLayoutId(context, "letv_ad_layout"), this);

        videoView = (VideoView) findViewById(ResUtils.getViewId(context, "ad_play_view"));
        adTimerView = (AdTimerView) findViewById(ResUtils.getViewId(context, "ad_timer_view"));
        floatingBottom = (RelativeLayout) findViewById(ResUtils.getViewId(context, "rl_ad_floating_bottom"));

        pipFullButton = (ImageView) findViewById(ResUtils.getViewId(context, "iv_ad_pip_full_seletor"));
        fullHalfButton = (ImageView) findViewById(ResUtils.getViewId(context, "iv_ad_full_half_seletor"));
        hasSoundButton = (ImageView) findViewById(ResUtils.getViewId(context, "iv_play_has_sound"));
        noSoundButton = (ImageView) findViewById(ResUtils.getViewId(context, "iv_play_no_sound"));
        backButton = (ImageView) findViewById(ResUtils.getViewId(context, "iv_back"));
        clickAdButton = (Button) findViewById(ResUtils.getViewId(context, "btn_click_ad"));

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        bindListeners();
    }

    /**
     * Number of ads already played; getPlayedTime subtracts the durations of the first playedCount
     * items.
     */
    public int playedCount = 0;
    boolean started = false;

    /**
     * Does nothing when the layout has no video view. Otherwise the VideoView is bound to this
     * view before playback starts.
     */
    public void startAd() {
        if (videoView != null) {
            started = true;
            videoView.bindAdView(this);
            videoView.startPlayback();
        }
    }

    private void bindListeners() {
        videoView.setDisplayMode(3);
        videoView.setPlayerListener(this.playerListener);
        // Each listener object is given this view, so it acts through this view's fields and
        // methods.
        videoView.setOnClickListener(new VideoClickListener(this));
        videoView.setSeekListener(seekListener);

        pipFullButton.setOnClickListener(new PipFullClickListener(this));
        fullHalfButton.setOnClickListener(new FullHalfClickListener(this));
        hasSoundButton.setOnClickListener(new HasSoundClickListener(this));
        noSoundButton.setOnClickListener(new NoSoundClickListener(this));
        clickAdButton.setOnClickListener(new AdClickListener(this));
        backButton.setOnClickListener(new SkipClickListener(this));
    }

    public void onAdEvent(AdEvent event) {

    }

    public void handleAdClick() {
        if (adItems != null) {
            // Walks from the last ad backwards, subtracting durations from the remaining time; the
            // first ad where the total drops to 0 or below is the one playing. With three ads of
            // 15 and 20 remaining: 20-15=5 at index 2, then 5-15=-10 at index 1, giving index 1.
            // If the remaining time exceeds the total, no ad matches and the click is ignored.
            int timerPosition = adTimerView.getRemainingTime();
            int adIndex = -1;

            // 从最后一条广告往前找出当前正在播放的广告
            for (int index = adItems.size(); index > 0; index--) {
                timerPosition -= adItems.get(index - 1).duration;
                if (timerPosition <= 0) {
                    adIndex = index - 1;
                    break;
                }
            }
            if (adIndex < 0) {
                return;
            }
            // This local adUrl shadows the field of the same name, which is left unchanged.
            // Nothing opens unless the URL is non-empty and adInfo is set. clickShowType 2 opens
            // the in-app WebViewActivity; any other value hands the URL to the system with
            // ACTION_VIEW.
            String adUrl = adItems.get(adIndex).getClickUrl();
            if (!TextUtils.isEmpty(adUrl) && adItems.get(adIndex).adInfo != null) {
                if (adItems.get(adIndex).adInfo.clickShowType == 2) {
                    // 跳转内网
                    Intent intent = new Intent(this.context, WebViewActivity.class);
                    intent.putExtra("title", "广告");
                    intent.putExtra("url", adUrl);
                    context.startActivity(intent);
                } else {
                    // 跳转外网
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(adUrl));
                    context.startActivity(intent);
                }
                // 发送广告点击事件
                if (adStatusManager != null) {
                    adStatusManager.onAdClicked();
                }
            }
        }
    }

    protected PlayerListener playerListener = new AdPlayerListener(this);

    Handler handler = new AdHandler(this);

    Runnable progressUpdater = new ProgressRunnable(this);

    /**
     * Reposts progressUpdater after each refresh, so updates keep coming until a call removes the
     * callback.
     */
    public void updateTimer() {
        adTimerView.setTime(currentPosition);
        if (timerListener != null) {
            timerListener.adTimer(currentPosition);
        }

        scheduleUpdate();
    }


    boolean paused = false;

    /**
     * paused is set even without a video view, so a later resumeAd still runs onAdResume.
     */
    public void pauseAd() {
        if (videoView != null) {
            videoView.pausePlayback();
        }
        onAdPause();

        paused = true;
    }

    public void resumeAd() {
        // Acts only after pauseAd, so a resume without a pause, or a second resume, does nothing.
        if (paused) {
            if (videoView != null) {
                videoView.resumePlayback();
            }
            onAdResume();
            paused = false;
        }
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    protected void onAdCompleted() {
        finished = true;
        if (adListener != null) {
            adListener.onStateChanged(1);
        }
    }

    private boolean finished = false;

    public boolean isFinished() {
        return finished;
    }

    SeekListener seekListener = new AdSeekListener(this);


    public void setVolumePercent(int percent) {
        // Values outside 0..100 are ignored. Integer math rounds down: with a maximum of 15, 50
        // percent sets 15*50/100 = 7.
        if (audioManager != null && percent >= 0 && percent <= 100) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * percent / 100, 0);
        }
    }

    public int getVolumePercent() {
        if (audioManager == null) return 0;
        // Inverse of setVolumePercent, also rounding down, so a volume of 7 out of 15 reads back
        // as 46, not 50.
        return 100 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void scheduleUpdate() {
        post(progressUpdater);
    }

    public void onAdResume() {
        // Removing the callback first keeps at most one copy of progressUpdater queued.
        removeCallbacks(progressUpdater);
        post(progressUpdater);

        if (adStatusManager != null) {
            adStatusManager.onAdResumed();
        }

        if (needSeekOnResume) {
            videoView.seekToPosition(0);
        }
    }

    public void onAdPause() {
        // The network state is sampled at pause time, not at resume.
        needSeekOnResume = NetworkUtils.isNetworkAvailable(context);
        removeCallbacks(progressUpdater);

        if (adStatusManager != null) {
            adStatusManager.onAdPaused();
        }
    }

    public void stopUpdates() {
        needSeekOnResume = NetworkUtils.isNetworkAvailable(context);
        removeCallbacks(progressUpdater);
    }

    /**
     * Same backward walk as handleAdClick, but returns 0 instead of giving up when no ad matches,
     * including when adItems is empty. adItems must not be null.
     */
    final int findCurrentAdIndex() {
        int timerPosition = adTimerView.getRemainingTime(),
                adIndex = 0;

        for (int index = adItems.size(); index > 0; index--) {
            timerPosition -= adItems.get(index - 1).duration;
            if (timerPosition <= 0) {
                adIndex = index - 1;
                break;
            }
        }
        return adIndex;
    }

    public int getPlayedTime() {
        if (videoView != null) {
            int adsStandard = 0;
            // Sums adInfo.duration, while the index searches use the item's own duration.
            // playedCount must not exceed adItems.size(). For example, playedCount 2, durations 15
            // and 15, and position 40 give 10.
            for (int index = 0; index < playedCount; index++) {
                adsStandard += adItems.get(index).adInfo.duration;
            }
            return videoView.getPlayPosition() - adsStandard;
        }

        return 0;
    }

    public void setTimerListener(AdTimerInterface timerListener) {
        this.timerListener = timerListener;
    }
}
