package duia.com.shejijun.activity.cache;

import java.util.TimerTask;

/**
 * The cache screen's 2 s tick, handed to its main-thread handler.
 */
public class DownloadSpeedTask extends TimerTask {
	private final CacheActivity activity;

	public DownloadSpeedTask(CacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.serverHandler.sendEmptyMessage(0);
	}
}
