package duia.com.shejijun.activity.main;

import android.view.View;

/**
 * With nothing to show, the confirm closes the popup and the screen.
 */
class NoneDialogConfirmListener implements View.OnClickListener {
    private final MessageNotification activity;

    NoneDialogConfirmListener(MessageNotification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popNoneDialog.dismiss();
        activity.finish();
    }
}
