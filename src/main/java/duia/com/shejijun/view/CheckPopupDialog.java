package duia.com.shejijun.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import duia.com.shejijun.R;

/**
 * The course check shown over a screen when a lecture lies past the free lectures of a paid
 * course. With two buttons it offers confirm and cancel, with one only confirm; the screen's
 * listener handles both.
 */
public class CheckPopupDialog extends PopupWindow {

    public CheckPopupDialog(Context context, int buttons, boolean outsideTouchable, View.OnClickListener listener) {
        super(View.inflate(context, R.layout.dialog_check_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = getContentView();
        view.findViewById(R.id.tv_check_confirm).setOnClickListener(listener);
        View cancel = view.findViewById(R.id.tv_check_cancel);
        cancel.setOnClickListener(listener);
        cancel.setVisibility(buttons > 1 ? View.VISIBLE : View.GONE);
        setOutsideTouchable(outsideTouchable);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
