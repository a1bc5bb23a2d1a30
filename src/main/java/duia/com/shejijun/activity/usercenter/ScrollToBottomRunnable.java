package duia.com.shejijun.activity.usercenter;

/**
 * Shows the newest message of the feedback list.
 */
public class ScrollToBottomRunnable implements Runnable {
	private final UmengResActivity activity;

	public ScrollToBottomRunnable(UmengResActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.feedbackListView.setSelection(activity.adapter.getCount() - 1);
	}
}
