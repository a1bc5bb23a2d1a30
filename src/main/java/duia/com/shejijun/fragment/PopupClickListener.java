package duia.com.shejijun.fragment;

import android.view.View;

/**
 * The buttons of the course check popup: each closes it.
 */
public class PopupClickListener implements View.OnClickListener {
	private final VideoFragment fragment;

	public PopupClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popDialog.dismiss();
	}
}
