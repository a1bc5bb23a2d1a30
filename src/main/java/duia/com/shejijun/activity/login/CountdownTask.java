package duia.com.shejijun.activity.login;

import java.util.TimerTask;

/**
 * One tick of the resend countdown, handed to the screen's thread.
 */
public class CountdownTask extends TimerTask {
	private final SendEmailActivity activity;

	public CountdownTask(SendEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.myHandler.sendEmptyMessage(0);
	}
}
