/*
 * Wraps the platform VideoView. The constructor routes the media player's prepared and completion
 * events to one PlayerListener, and bindAdView loads an AdView's URL. seekToPosition and
 * getPlayPosition convert between seconds and the platform's milliseconds, and DISPLAY_FILL makes
 * onMeasure stretch the view to the space it is given.
 */
package com.letv.admodule;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.letv.adlib.managers.status.ad.AdStatusManager;

/**
 * Plays an AdView's ads (its adUrl, all ads one after another) and tells its PlayerListener.
 * Positions are in seconds.
 */
public class VideoView extends android.widget.VideoView {
    /** Display mode 3: the picture fills the view, whatever its proportions. */
    public static final int DISPLAY_FILL = 3;

    private int displayMode;
    private PlayerListener playerListener;
    private SeekListener seekListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These callbacks read the listener field when they fire, so a PlayerListener set after
        // construction is still reached; with none set, the event is dropped.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (playerListener != null) {
                    playerListener.onPrepared();
                }
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playerListener != null) {
                    playerListener.onCompletion();
                }
            }
        });
    }

    public void bindAdView(AdView adView) {
        // Each bind gives the AdView a new AdStatusManager. With an empty or null adUrl no source
        // is set, and nothing plays.
        adView.adStatusManager = new AdStatusManager();
        if (!TextUtils.isEmpty(adView.adUrl)) {
            setVideoURI(Uri.parse(adView.adUrl));
        }
    }

    public void startPlayback() {
        start();
    }

    public void pausePlayback() {
        pause();
    }

    public void resumePlayback() {
        start();
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (displayMode == DISPLAY_FILL) {
            // getDefaultSize with 0 takes the spec's size for EXACTLY and AT_MOST, so the picture
            // fills the space given instead of keeping its aspect ratio.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    public void setSeekListener(SeekListener listener) {
        seekListener = listener;
    }

    public void seekToPosition(int seconds) {
        // Seconds become milliseconds, so 12 gives 12000. The listener is told right after seekTo
        // is called, not when the player reports the seek done.
        seekTo(seconds * 1000);
        if (seekListener != null) {
            seekListener.onSeekComplete();
        }
    }

    public int getPlayPosition() {
        // Integer division drops the rest: 12999 ms gives 12.
        return getCurrentPosition() / 1000;
    }
}
