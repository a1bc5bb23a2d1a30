/*
 * Closing the popup is all a tap does; the list, the file and the adapter stay as they were.
 */
package duia.com.shejijun.activity.cache;

import android.view.View;

/**
 * Keeps the long-pressed video.
 */
public class DeleteCancelListener implements View.OnClickListener {
	private final HasCacheActivity activity;

	public DeleteCancelListener(HasCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popDialog.dismiss();
	}
}
