package duia.com.shejijun.activity.login;

import android.os.Message;


/**
 * Takes the reply to setting the new password: back to the login screen on success.
 */
public class NewPsdHandler extends ReplyHandler<NewPsdActivity> {

	public NewPsdHandler(NewPsdActivity activity) {
		super(activity);
	}

	@Override
	void onReply(Message msg, boolean ok) {
		if (ok) {
			activity.finish();
		}
	}
}
