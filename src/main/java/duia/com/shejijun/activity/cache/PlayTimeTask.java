/*
 * Runs on the Timer's thread, so it only posts PROGRESS; PlayControlHandler does the view work and
 * skips it while paused.
 */
package duia.com.shejijun.activity.cache;

import java.util.TimerTask;

/**
 * The offline player's 1 s progress tick.
 */
public class PlayTimeTask extends TimerTask {
	private final PlayCacheVideoActivity activity;

	public PlayTimeTask(PlayCacheVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.serverHandler.sendEmptyMessage(PlayControlHandler.PROGRESS);
	}
}
