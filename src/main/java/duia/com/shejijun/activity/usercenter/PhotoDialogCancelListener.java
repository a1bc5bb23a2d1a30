/*
 * Dismisses the dialog given at construction and, unlike TakePhotoListener and PickPhotoListener,
 * starts neither the camera nor the gallery.
 */
package duia.com.shejijun.activity.usercenter;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the avatar source dialog.
 */
class PhotoDialogCancelListener implements View.OnClickListener {
    private final EditInfoActivity activity;
    private final Dialog dialog;

    PhotoDialogCancelListener(EditInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
