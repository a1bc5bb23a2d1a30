package duia.com.shejijun.activity.login;

import android.content.Intent;
import android.os.Message;

import com.evdanix.xn.ChatSdk;
import com.helper.PreferenceHelper;

import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.User;

/**
 * Takes the login reply: keeps the signed-in user and closes the login screen, or shows the
 * server's reason.
 */
public class LoginHandler extends ReplyHandler<LoginActivity> {

	public LoginHandler(LoginActivity activity) {
		super(activity);
	}

	@Override
	void onReply(Message msg, boolean ok) {
		if (!ok) {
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
		// Tells the app's modules, with what the page that asked for the login was doing.
		activity.sendBroadcast(new Intent(activity.getPackageName() + ".login").setPackage(activity.getPackageName())
				.putExtra("scheme", activity.getIntent().getBundleExtra("scheme")));
		activity.finish();
	}
}
