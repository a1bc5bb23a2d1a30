package duia.com.shejijun.activity.main;

import android.view.ViewTreeObserver;

/**
 * Records the height the subscription page's content has once laid out.
 */
public class WXLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final WXActivity activity;

	public WXLayoutListener(WXActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.allHeight = activity.wx_ll.getHeight();
	}
}
