package duia.com.shejijun.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.utils.ToastUtils;

/**
 * Takes the register reply: back to the login screen on success, else the server's reason and
 * the button usable again.
 */
public class RegistHandler extends Handler {
	private final RegistActivity activity;

	public RegistHandler(RegistActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		ToastUtils.show(activity, msg.getData().getString("stateInfo"));
		if (msg.arg1 == ServerApi2.OK) {
			activity.finish();
		} else {
			activity.regist_bt.setClickable(true);
		}
	}
}
