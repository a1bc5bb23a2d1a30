package duia.com.shejijun.activity.usercenter;

import android.view.View;

/**
 * Closes the storage chooser and keeps the stored choice.
 */
public class CancelChooseListener implements View.OnClickListener {
	private final SettingActivity activity;

	public CancelChooseListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popChooseDialog.dismiss();
	}
}
