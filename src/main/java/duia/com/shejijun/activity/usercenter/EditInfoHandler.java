/*
 * Handles the answer to the personal-details update on the main thread. For every answer the wait
 * dialog closes and the server's stateInfo text shows. On OK the returned user takes the current
 * token, and its name and email, with the password now in the screen's field, go to preferences.
 * The application's user is then replaced, and the home opens as this screen closes.
 */
package duia.com.shejijun.activity.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.main.HomeActivity;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.application.SoftApplication;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.utils.AccountUtils;
import duia.com.shejijun.utils.ActivityLauncher;
import duia.com.shejijun.utils.ToastUtils;

/**
 * The server's answer to a change of the personal details: kept as the signed-in user's, and the
 * home opens; a refusal is told.
 */
class EditInfoHandler extends Handler {
    private final EditInfoActivity activity;

    EditInfoHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != ServerApi2.UPDATE_USER_INFO) {
            return;
        }
        activity.dismissProgressDialog();
        ToastUtils.show(activity, msg.getData().getString("stateInfo"));
        if (msg.arg1 != ServerApi2.OK) {
            return;
        }
        User user = (User) msg.obj;
        User current = AccountUtils.getCurrentUser();
        // The token comes from the user in memory, or from the stored token when there is none, so
        // the replacement user keeps the session.
        user.setToken(current == null ? AccountUtils.getToken() : current.getToken());
        PreferenceHelper.put(activity, "User_username", user.getUsername());
        PreferenceHelper.put(activity, "User_email", user.getEmail());
        // The password is read from the field when the answer arrives, so it is whatever the field
        // holds then.
        PreferenceHelper.put(activity, "User_password", ((TextView) activity.findViewById(R.id.passwd)).getText().toString());
        SoftApplication.instance.setUser(user);
        ActivityLauncher.start(activity.getApplicationContext(), HomeActivity.class);
        activity.finish();
    }
}
