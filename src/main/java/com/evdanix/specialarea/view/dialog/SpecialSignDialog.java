/*
 * Builds a small dialog that reports today's completed sign-in and the diligence it earned. The
 * caller creates a Builder with the activity, passes the value to setContent, then calls create
 * and shows the result.
 */
package com.evdanix.specialarea.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.evdanix.specialarea.R;

/**
 * Tells the user that today's sign-in is done and what diligence it earned.
 */
public class SpecialSignDialog extends Dialog {

    /**
     * Private, so the only way to obtain this dialog is through Builder.create.
     */
    private SpecialSignDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int diligenceValue;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * When setContent is not called, the dialog reports a diligence of 0.
         */
        public Builder setContent(int diligenceValue) {
            this.diligenceValue = diligenceValue;
            return this;
        }

        /**
         * Each call builds a new dialog whose only content is a padded, centred TextView formatted
         * from sa_sign_done.
         */
        public SpecialSignDialog create() {
            SpecialSignDialog dialog = new SpecialSignDialog(activity);
            TextView text = new TextView(activity);
            text.setGravity(Gravity.CENTER);
            text.setPadding(60, 60, 60, 60);
            text.setText(activity.getString(R.string.sa_sign_done, diligenceValue));
            dialog.setContentView(text);
            // The user can dismiss it by tapping outside, so the caller needs no close button or
            // timeout.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
