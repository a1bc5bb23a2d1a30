/*
 * Sets the cache screen's bar to the percent done of the running download.
 */
package duia.com.shejijun.activity.cache;

import duia.com.shejijun.activity.download.DownloadCallback;
import duia.com.shejijun.activity.download.DownloadInfo;

/**
 * The running download's progress bar on the cache screen.
 */
public class DownloadProgressListener implements DownloadCallback.ProgressListener {
	private final CacheActivity activity;

	public DownloadProgressListener(CacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(DownloadInfo info, long total, long current) {
		if (total > 0) {
			// Multiplying before dividing keeps precision: 3 of 8 MB gives 300/8 = 37. A total of
			// 0 is skipped, so nothing divides by zero.
			activity.download_pro.setProgress((int) (current * 100 / total));
		}
	}
}
