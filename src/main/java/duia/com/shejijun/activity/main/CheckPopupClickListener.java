package duia.com.shejijun.activity.main;

import android.view.View;

/**
 * The buttons of the course check popup: each closes it.
 */
public class CheckPopupClickListener implements View.OnClickListener {
	private final WebLectureActivity activity;

	public CheckPopupClickListener(WebLectureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popDialog.dismiss();
	}
}
