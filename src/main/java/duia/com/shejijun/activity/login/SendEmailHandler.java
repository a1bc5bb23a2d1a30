package duia.com.shejijun.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.utils.ToastUtils;

/**
 * Takes the replies of the code screen: a resent mail, or the checked code, which leads on to
 * setting the new password.
 */
public class SendEmailHandler extends Handler {
	private final SendEmailActivity activity;

	public SendEmailHandler(SendEmailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		ToastUtils.show(activity, msg.getData().getString("stateInfo"));
		if (msg.what == ServerApi2.FORGET_PASSWORD && msg.arg1 == ServerApi2.OK) {
			Intent intent = new Intent(activity, NewPsdActivity.class);
			intent.putExtra("forget_pwd_email", activity.forget_pwd_email);
			intent.putExtra("forget_pwd_code", activity.checkCode.getText().toString());
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
