package duia.com.shejijun.fragment;

import android.view.View;

/**
 * The retry picture: loads the course's handouts again.
 */
public class LectureRetryClickListener implements View.OnClickListener {
	private final LectureFragment fragment;

	public LectureRetryClickListener(LectureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showProgressDialog_SSX(null);
		fragment.getPath();
	}
}
