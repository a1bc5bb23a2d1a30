package duia.com.shejijun.activity.usercenter;

import android.view.View;

/**
 * The title bar's back: closes the feedback screen.
 */
public class BackClickListener implements View.OnClickListener {
	private final UmengResActivity activity;

	public BackClickListener(UmengResActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
