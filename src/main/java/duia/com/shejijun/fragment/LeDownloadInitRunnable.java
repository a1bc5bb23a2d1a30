package duia.com.shejijun.fragment;

/**
 * Hands the videos cached by the app to LeCloud's download records, so its player finds them
 * offline.
 */
public class LeDownloadInitRunnable implements Runnable {
	private final VideoFragment fragment;

	public LeDownloadInitRunnable(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		synchronized (fragment) {
			if (fragment.leDownloadDao != null && fragment.downloadDao != null) {
				fragment.leDownloadDao.addSSXDownloadDBToLeTVDownload(fragment.downloadDao, fragment.user_id);
			}
		}
	}
}
