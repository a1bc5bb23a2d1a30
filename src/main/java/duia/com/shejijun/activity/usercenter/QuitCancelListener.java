package duia.com.shejijun.activity.usercenter;

import android.view.View;

/**
 * Stays signed in and closes the quit popup.
 */
class QuitCancelListener implements View.OnClickListener {
    private final EditInfoActivity activity;

    QuitCancelListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popDialog.dismiss();
    }
}
