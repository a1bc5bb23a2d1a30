package duia.com.shejijun.activity.cache;

import android.os.Handler;
import android.os.Message;

import duia.com.shejijun.utils.FileSizeUtil;

/**
 * Every tick of DownloadSpeedTask (2 s): the running download's speed, from the bytes it got since
 * the last tick.
 */
public class DownloadSpeedHandler extends Handler {
	private final CacheActivity activity;

	public DownloadSpeedHandler(CacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isTop || activity.runingDInfo == null) {
			return;
		}
		long progress = activity.runingDInfo.getProgress();
		long speed = progress >= activity.lastLength ? (progress - activity.lastLength) / 2 : 0;
		activity.lastLength = progress;
		activity.tv_download_speed.setText(FileSizeUtil.formatSize(speed) + "/s");
	}
}
