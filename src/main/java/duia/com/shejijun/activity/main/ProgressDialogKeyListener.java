/*
 * Closes the loading dialog and leaves its page when back is released on the dialog, returning
 * true so the dialog does nothing more with that key; every other key returns false and gets the
 * dialog's normal handling.
 */
package duia.com.shejijun.activity.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the loading dialog closes the dialog and leaves the page.
 */
class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
    private final XNWebContentActivity activity;

    ProgressDialogKeyListener(XNWebContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up event acts, so one back press finishes the page once rather than on both
        // its down and up events.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.finish();
            return true;
        }
        return false;
    }
}
