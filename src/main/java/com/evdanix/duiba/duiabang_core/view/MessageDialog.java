/*
 * Builds a dialog whose content is a vertical column of buttons, one per addItem call. builder()
 * must be called first: it creates the Dialog and the column that setCancelable,
 * setCanceledOnTouchOutside, addItem and show all use, and before it those fields are null. Each
 * setter returns this so that calls chain, ending in show().
 */
package com.evdanix.duiba.duiabang_core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** A sheet of buttons over the screen; a tap runs the button's listener and closes it. */
public class MessageDialog {
    public enum ButtonStyle {
        Blue, Red
    }

    public interface OnButtonClickListener {
        void onClick(int index);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout items;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog builder() {
        dialog = new Dialog(context);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(items);
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public MessageDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public MessageDialog addItem(String text, ButtonStyle style, final OnButtonClickListener listener) {
        // The index counts from 1 and is fixed when the button is added: the first item gets 1 and
        // the third gets 3.
        final int index = items.getChildCount() + 1;
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(style == ButtonStyle.Red ? 0xFFE53935 : 0xFF1E88E5);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(index);
                // The item's listener runs first, then the dialog closes.
                dialog.dismiss();
            }
        });
        items.addView(button);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
