/*
 * Helpers the chat screens use for screen pixel sizes, dp-to-pixel conversion and the soft
 * keyboard. hideKeyboard closes the keyboard for whichever view has focus in the activity's
 * window.
 */
package com.evdanix.xn;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Screen and soft-keyboard helpers of the chat screens.
 */
public class ChatScreenUtils {

    /**
     * Both sizes come from the current display metrics, so they follow rotation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The input takes focus only when touched, so the keyboard stays down until then. */
    public static void initEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.clearFocus();
    }

    public static int dip2px(Context context, float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 5 dp at
        // density 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dpValue * metrics.density + 0.5f);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view's token still names the window, so the keyboard can
        // still be hidden.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
