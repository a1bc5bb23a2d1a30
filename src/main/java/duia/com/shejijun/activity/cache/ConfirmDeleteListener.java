/*
 * Takes every download out of the manager one by one. It then closes the dialog, redraws the
 * download row and has the activity delete the checked subjects' cached videos.
 */
package duia.com.shejijun.activity.cache;

import android.content.DialogInterface;

import com.lidroid.xutils.exception.DbException;

import duia.com.shejijun.activity.download.DownloadInfo;

import java.util.ArrayList;

/**
 * Confirms deleting while videos download: the downloads leave the queue, then the checked
 * subjects' videos are deleted.
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private final CacheActivity activity;

	public ConfirmDeleteListener(CacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The loop walks a copy, so removing items cannot disturb it. A DbException on one
		// download is printed and the loop goes on to the next.
		for (DownloadInfo info : new ArrayList<DownloadInfo>(activity.downloadManager.getDownloadInfoList())) {
			try {
				activity.downloadManager.removeDownload(info);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		dialog.dismiss();
		activity.initDownloadItem();
		activity.delete_hasdownload_video();
	}
}
