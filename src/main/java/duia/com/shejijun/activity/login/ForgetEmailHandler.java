package duia.com.shejijun.activity.login;

import android.content.Intent;
import android.os.Message;


/**
 * Takes the reply to sending the reset mail: on to entering the code, or the server's reason.
 */
public class ForgetEmailHandler extends ReplyHandler<Forget01Activity> {

	public ForgetEmailHandler(Forget01Activity activity) {
		super(activity);
	}

	@Override
	void onReply(Message msg, boolean ok) {
		if (ok) {
			Intent intent = new Intent(activity, SendEmailActivity.class);
			intent.putExtra("forget_pwd_email", activity.email.getText().toString().trim());
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
