package duia.com.shejijun.activity.usercenter;

import android.view.View;
import android.widget.CheckBox;

/**
 * A tap on a storage row checks its box and clears the other one.
 */
public class PhoneChooseListener implements View.OnClickListener {
	private final CheckBox chosen;
	private final CheckBox other;

	public PhoneChooseListener(SettingActivity activity, CheckBox chosen, CheckBox other) {
		this.chosen = chosen;
		this.other = other;
	}

	@Override
	public void onClick(View v) {
		chosen.setChecked(true);
		other.setChecked(false);
	}
}
