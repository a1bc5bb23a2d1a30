package duia.com.shejijun.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Counts the resend wait down on screen; at zero the timer stops and a new code can be asked for.
 */
public class CountdownHandler extends Handler {
	private final SendEmailActivity activity;

	public CountdownHandler(SendEmailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.second--;
		if (activity.second > 0) {
			activity.tv_newsend.setText(activity.second + "秒后可重新发送");
			activity.send_newone.setEnabled(false);
		} else {
			activity.timer.cancel();
			activity.tv_newsend.setText("没有收到验证码？");
			activity.send_newone.setEnabled(true);
		}
	}
}
