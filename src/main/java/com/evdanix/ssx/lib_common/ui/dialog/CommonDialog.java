/*
 * A DialogFragment whose texts travel in its arguments. newInstanceTwo stores the title, the
 * content and both button labels, and onCreateView reads them back into the comm_dialog_two
 * layout. The confirm listener is optional and is set on the instance after it is created.
 */
package com.evdanix.ssx.lib_common.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ssx.lib_common.R;

/**
 * A question with two answers: the left one (cancel) only closes; the right one runs the negative
 * listener (the answer that gives something up, such as quitting), then closes.
 */
public class CommonDialog extends DialogFragment {
    /**
     * Kept as a plain field, not in the arguments, so it is not restored when the system recreates
     * the dialog. In that case the confirm button only closes it.
     */
    private View.OnClickListener negativeListener;

    public static CommonDialog newInstanceTwo(String title, String content, String cancel, String confirm) {
        CommonDialog dialog = new CommonDialog();
        // A Bundle is used because it survives the fragment being recreated, whereas fields do
        // not.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("cancel", cancel);
        args.putString("confirm", confirm);
        dialog.setArguments(args);
        return dialog;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comm_dialog_two, container, false);
        // This is null unless the dialog was made by newInstanceTwo, so always build it there.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.comm_dialog_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.comm_dialog_content)).setText(args.getString("content"));
        TextView cancel = view.findViewById(R.id.comm_dialog_cancel);
        cancel.setText(args.getString("cancel"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = view.findViewById(R.id.comm_dialog_confirm);
        confirm.setText(args.getString("confirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing. With no
                // listener set, the button only closes the dialog.
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
        return view;
    }
}
