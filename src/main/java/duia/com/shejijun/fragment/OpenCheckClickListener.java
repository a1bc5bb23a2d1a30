package duia.com.shejijun.fragment;

import android.view.View;

/**
 * The "studied up to" bar: opens the course check popup.
 */
public class OpenCheckClickListener implements View.OnClickListener {
	private final VideoFragment fragment;

	public OpenCheckClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openCheck();
	}
}
