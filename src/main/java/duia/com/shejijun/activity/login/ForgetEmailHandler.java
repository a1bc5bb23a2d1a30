package duia.com.shejijun.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.utils.ToastUtils;

/**
 * Takes the reply to sending the reset mail: on to entering the code, or the server's reason.
 */
public class ForgetEmailHandler extends Handler {
	private final Forget01Activity activity;

	public ForgetEmailHandler(Forget01Activity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		ToastUtils.show(activity, msg.getData().getString("stateInfo"));
		if (msg.arg1 == ServerApi2.OK) {
			Intent intent = new Intent(activity, SendEmailActivity.class);
			intent.putExtra("forget_pwd_email", activity.email.getText().toString().trim());
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
