package duia.com.shejijun.activity.usercenter;

import android.view.View;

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
        AccountUtils.logout(activity);
        activity.popDialog.dismiss();
        activity.finish();
    }
}
