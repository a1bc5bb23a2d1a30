package duia.com.shejijun.activity.usercenter;

import android.view.View;

import com.helper.PreferenceHelper;

import duia.com.shejijun.utils.AccountUtils;

/**
 * Logs the user out: the kept account is forgotten, and the screen closes.
 */
class QuitConfirmListener implements View.OnClickListener {
    private final EditInfoActivity activity;

    QuitConfirmListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferenceHelper.put(activity, "is_login", false);
        for (String key : new String[]{"User_id", "User_username", "User_email", "User_registDate", "User_token",
                "User_password", "User_uri_head_pic"}) {
            PreferenceHelper.put(activity, key, "");
        }
        AccountUtils.clear();
        activity.popDialog.dismiss();
        activity.finish();
    }
}
