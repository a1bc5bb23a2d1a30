/*
 * Camera choice of the avatar source dialog. The dialog is dismissed first, then
 * EditInfoActivity.clickCamera is called, so the dialog is closed whatever that call does.
 */
package duia.com.shejijun.activity.usercenter;

import android.app.Dialog;
import android.view.View;

/**
 * Takes the avatar with the camera.
 */
class TakePhotoListener implements View.OnClickListener {
    private final EditInfoActivity activity;
    private final Dialog dialog;

    TakePhotoListener(EditInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.clickCamera();
    }
}
