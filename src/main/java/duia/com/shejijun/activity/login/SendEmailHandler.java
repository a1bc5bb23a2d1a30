package duia.com.shejijun.activity.login;

import android.content.Intent;
import android.os.Message;

import duia.com.shejijun.api.ServerApi2;

/**
 * Takes the replies of the code screen: a resent mail, or the checked code, which leads on to
 * setting the new password.
 */
public class SendEmailHandler extends ReplyHandler<SendEmailActivity> {

	public SendEmailHandler(SendEmailActivity activity) {
		super(activity);
	}

	@Override
	void onReply(Message msg, boolean ok) {
		if (msg.what == ServerApi2.FORGET_PASSWORD && ok) {
			Intent intent = new Intent(activity, NewPsdActivity.class);
			intent.putExtra("forget_pwd_email", activity.forget_pwd_email);
			intent.putExtra("forget_pwd_code", activity.checkCode.getText().toString());
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
