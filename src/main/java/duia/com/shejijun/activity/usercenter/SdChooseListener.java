package duia.com.shejijun.activity.usercenter;

import android.widget.CheckBox;

/**
 * A tap on the SD card row checks its box and clears the phone's.
 */
public class SdChooseListener extends PhoneChooseListener {

	public SdChooseListener(SettingActivity activity, CheckBox sd, CheckBox phone) {
		super(activity, sd, phone);
	}
}
