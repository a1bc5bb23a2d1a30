package duia.com.shejijun.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.xn.ChatSdk;
import com.helper.PreferenceHelper;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.utils.ToastUtils;

/**
 * Takes the login reply: keeps the signed-in user and closes the login screen, or shows the
 * server's reason.
 */
public class LoginHandler extends Handler {
	private final LoginActivity activity;

	public LoginHandler(LoginActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		String stateInfo = msg.getData().getString("stateInfo");
		if (msg.arg1 != ServerApi2.OK) {
			ToastUtils.show(activity, stateInfo);
			return;
		}
		User user = (User) msg.obj;
		PreferenceHelper.put(activity, "User_id", String.valueOf(user.getId()));
		PreferenceHelper.put(activity, "User_username", user.getUsername());
		PreferenceHelper.put(activity, "User_email", user.getEmail());
		PreferenceHelper.put(activity, "User_registDate", user.getRegistDate());
		PreferenceHelper.put(activity, "User_token", user.getToken());
		PreferenceHelper.put(activity, "is_login", true);
		SoftApplication.instance.setUser(user);
		ChatSdk.init(activity, user.getToken());
		ToastUtils.show(activity, stateInfo);
		activity.finish();
	}
}
