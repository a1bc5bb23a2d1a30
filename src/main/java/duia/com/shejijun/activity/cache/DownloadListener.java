package duia.com.shejijun.activity.cache;

import duia.com.shejijun.activity.download.DownloadInfo;
import duia.com.shejijun.activity.download.DownloadManager;

/**
 * A download started, ended or failed: the download row and the subjects' counts are drawn anew.
 */
public class DownloadListener implements DownloadManager.DownloadListener {
	private final CacheActivity activity;

	public DownloadListener(CacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadChanged(DownloadInfo info) {
		if (activity.isTop) {
			activity.initDownloadItem();
			activity.initOpration();
			activity.reloadFootPro();
		}
	}
}
