package duia.com.shejijun.activity.main;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import duia.com.shejijun.utils.ToastUtils;

/**
 * Tells the user the result of an update check made from the about screen.
 */
public class AboutUpdateListener implements UmengUpdateListener {
	private final AboutActivity activity;

	public AboutUpdateListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// 0: an update is offered, and the agent's own dialog shows it; 1: none is newer; else the check failed.
		if (updateStatus == 1) {
			ToastUtils.show(activity, "当前已是最新版本");
		}
	}
}
