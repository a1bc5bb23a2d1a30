package duia.com.shejijun.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.utils.ToastUtils;

/**
 * Takes the reply to setting the new password: back to the login screen on success.
 */
public class NewPsdHandler extends Handler {
	private final NewPsdActivity activity;

	public NewPsdHandler(NewPsdActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		ToastUtils.show(activity, msg.getData().getString("stateInfo"));
		if (msg.arg1 == ServerApi2.OK) {
			activity.finish();
		}
	}
}
