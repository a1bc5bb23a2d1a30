/*
 * Saves whether the SD card box is checked as the download storage choice, shows that storage's
 * name and free space on the settings screen, then closes the chooser. Only the SD box is read:
 * unchecked means phone storage.
 */
package duia.com.shejijun.activity.usercenter;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.helper.PreferenceHelper;

import duia.com.shejijun.utils.SdCardUtil;

/**
 * Keeps the chosen download storage, shows it on the settings screen and closes the chooser.
 */
public class ConfirmChooseListener implements View.OnClickListener {
	private final SettingActivity activity;
	private final CheckBox sd;

	public ConfirmChooseListener(SettingActivity activity, CheckBox sd, CheckBox phone) {
		this.activity = activity;
		this.sd = sd;
	}

	@Override
	public void onClick(View v) {
		boolean chooseSd = sd.isChecked();
		PreferenceHelper.put(activity, "is_choose_SDCard", chooseSd);
		if (chooseSd) {
			activity.tv_download_choose_name.setText("SD卡存储");
			// Free space at the card path SdCardUtil finds; for phone storage, free space at the
			// external storage directory.
			activity.tv_download_choose_size.setText(SdCardUtil.formatFreeSpace(SdCardUtil.getSdCardPath(activity)));
		} else {
			activity.tv_download_choose_name.setText("手机存储");
			activity.tv_download_choose_size.setText(SdCardUtil.formatFreeSpace(Environment.getExternalStorageDirectory().getPath()));
		}
		activity.popChooseDialog.dismiss();
	}
}
