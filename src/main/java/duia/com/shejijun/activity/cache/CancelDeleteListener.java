package duia.com.shejijun.activity.cache;

import android.content.DialogInterface;

/**
 * Keeps everything when the user declines deleting while videos download.
 */
public class CancelDeleteListener implements DialogInterface.OnClickListener {
	private final CacheActivity activity;

	public CancelDeleteListener(CacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
