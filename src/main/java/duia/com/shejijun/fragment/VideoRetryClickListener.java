package duia.com.shejijun.fragment;

import android.view.View;

/**
 * The retry picture: loads the course's lectures again.
 */
public class VideoRetryClickListener implements View.OnClickListener {
	private final VideoFragment fragment;

	public VideoRetryClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showProgressDialog_SSX(null);
		fragment.initData();
	}
}
