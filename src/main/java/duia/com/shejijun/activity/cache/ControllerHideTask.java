package duia.com.shejijun.activity.cache;

import java.util.TimerTask;

/**
 * Hides the offline player's controls 5 s after they show.
 */
public class ControllerHideTask extends TimerTask {
	private final PlayCacheVideoActivity activity;

	public ControllerHideTask(PlayCacheVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.serverHandler.sendEmptyMessage(PlayControlHandler.HIDE_CONTROLLER);
	}
}
