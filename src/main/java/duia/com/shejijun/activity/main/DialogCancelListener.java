package duia.com.shejijun.activity.main;

import android.view.View;

/**
 * Keeps the messages and closes the confirm popup.
 */
class DialogCancelListener implements View.OnClickListener {
    private final MessageNotification activity;

    DialogCancelListener(MessageNotification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popDialog.dismiss();
    }
}
