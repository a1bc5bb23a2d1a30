package duia.com.shejijun.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.ToastUtils;

/**
 * What every account screen does with a server reply: close the loading dialog and show the
 * server's message; the screen's own step follows in onReply.
 */
abstract class ReplyHandler<A extends BaseActivity> extends Handler {
	final A activity;

	ReplyHandler(A activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		ToastUtils.show(activity, msg.getData().getString("stateInfo"));
		onReply(msg, msg.arg1 == ServerApi2.OK);
	}

	abstract void onReply(Message msg, boolean ok);
}
