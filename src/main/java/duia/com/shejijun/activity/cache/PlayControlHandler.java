/*
 * Takes messages from PlayTimeTask and ControllerHideTask, so the timers' view work runs on this
 * handler's thread instead of the Timer's.
 */
package duia.com.shejijun.activity.cache;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The offline player's timers on the main thread: PROGRESS moves the seek bar and the times
 * along, HIDE_CONTROLLER hides the controls.
 */
public class PlayControlHandler extends Handler {
	static final int PROGRESS = 0;
	static final int HIDE_CONTROLLER = 1;
	private final PlayCacheVideoActivity activity;

	public PlayControlHandler(PlayCacheVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PROGRESS) {
			// A tick while the player is null or paused changes nothing, so the bar and times stay
			// where they were.
			if (activity.mp != null && activity.mp.isPlaying()) {
				int position = activity.mp.getCurrentPosition();
				activity.sb.setProgress(position);
				activity.time_current.setText(activity.converLongTimeToStr(position));
				activity.time_total.setText(activity.converLongTimeToStr(activity.totalLength));
			}
		} else if (msg.what == HIDE_CONTROLLER && activity.controlbar.getVisibility() == View.VISIBLE) {
			activity.controlbar.setVisibility(View.GONE);
			activity.controlbar_top.setVisibility(View.GONE);
			activity.controlbar.startAnimation(activity.animation_out_bottom);
			activity.controlbar_top.startAnimation(activity.animation_out_top);
			activity.initLock(false);
		}
	}
}
