/*
 * Seek bar for a live stream that moves through time relative to the live edge. The bar keeps a
 * fixed range, and the seek position is held as a non-positive offset in a LivePlayInfo that
 * several bars can share. A drag changes playInfo.timeOffset by how far the thumb moved and asks
 * playInfo to seek there. updateProgress maps current time plus base plus offset back onto the
 * bar. A Timer runs a SeekBarTickTask every second from construction; it is cancelled on detach
 * and rebuilt on the next attach.
 */
package com.lecloud.skin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lecloud.skin.R;
import com.letvcloud.sdk.play.control.PlayController;

import java.util.Timer;
import java.util.TimerTask;

public class LiveSeekBar extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {


    LivePlayInfo playInfo;

    private Context context;
    private SeekBar seekBar;
    private int startProgress;
    PlayController playController;

    /**
     * Written on the UI thread by onProgressChanged. It is volatile so that a read from another
     * thread sees the latest value.
     */
    volatile boolean fromUser;

    public LiveSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSeekBar();
        timer.schedule(timerTask, 0, 1000);
    }

    public LiveSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The range is fixed: the maximum is 4799 and the thumb starts at 2399.
     */
    private void initSeekBar() {
        seekBar = (SeekBar) inflate(context, R.layout.live_seek_bar_view, null);
        seekBar.setMax(4799);
        seekBar.setProgress(2399);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(seekBar, lp);
        seekBar.setOnSeekBarChangeListener(this);

    }

    private long position;
    private Timer timer = new Timer();
    private TimerTask timerTask = new SeekBarTickTask(this);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.fromUser = fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        startProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // setPlayInfo must have been called before a drag ends, or playInfo is null here.
        if (fromUser) {
            // 偏移量不能超过当前直播时间
            playInfo.timeOffset += seekBar.getProgress() - startProgress;
            // The thumb's movement is added to the offset, so a drag from 2399 to 2299 adds -100.
            // The offset is then clamped so it never rises above 0; for example, -30 + 50 = 20
            // becomes 0.
            if (playInfo.timeOffset >= 0) {
                playInfo.timeOffset = 0;
            }
            updateProgress(playInfo.timeBase);
            playInfo.seekToOffset(playInfo.timeOffset);
        }
    }

    public void setPlayInfo(LivePlayInfo playInfo) {
        if (playInfo == null) {
            // After this call playInfo is never null; null is replaced by a LocalPlayInfo
            // built for this bar.
            this.playInfo = new LocalPlayInfo(this);
        } else {
            this.playInfo = playInfo;
        }

        // Adding the inner SeekBar to the shared info's list lets one LivePlayInfo reach every bar
        // that uses it.
        this.playInfo.seekBars.add(seekBar);

    }

    public void setPlayController(PlayController pc) {
        this.playController = pc;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled Timer cannot be rescheduled, so after onDetachedFromWindow both the Timer
        // and its task are created anew. The null check keeps the first attach from starting a
        // second Timer beside the one the constructor started.
        if (timer == null) {
            timer = new Timer();
            timerTask = new SeekBarTickTask(this);
            timer.schedule(timerTask, 0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
        timer = null;
    }

    void updateProgress(long time) {
        position = playInfo.currentTime() + playInfo.timeBase + playInfo.timeOffset;
        // For a non-negative position, progress is position % 3600 + 599, which stays within
        // 599..4198. For example, position 7205 gives 5 + 599 = 604.
        seekBar.setProgress((int) (position % 3600) + 599);
    }

}
