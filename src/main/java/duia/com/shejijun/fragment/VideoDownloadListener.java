package duia.com.shejijun.fragment;

import duia.com.shejijun.activity.download.DownloadInfo;
import duia.com.shejijun.activity.download.DownloadManager;

/**
 * Shows a download's start and end in the lecture list at once.
 */
public class VideoDownloadListener implements DownloadManager.DownloadListener {
	private final VideoFragment fragment;

	public VideoDownloadListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDownloadChanged(DownloadInfo info) {
		// A reading that runs now may have missed this change: a new one starts.
		fragment.isThread = false;
		fragment.initDBShow();
	}
}
