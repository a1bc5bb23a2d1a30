package duia.com.shejijun.activity.login;

import android.os.Message;


/**
 * Takes the register reply: back to the login screen on success, else the server's reason and
 * the button usable again.
 */
public class RegistHandler extends ReplyHandler<RegistActivity> {

	public RegistHandler(RegistActivity activity) {
		super(activity);
	}

	@Override
	void onReply(Message msg, boolean ok) {
		if (ok) {
			activity.finish();
		} else {
			activity.regist_bt.setClickable(true);
		}
	}
}
