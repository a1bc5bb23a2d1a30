/*
 * Static helpers that show or hide the input method for a given view; a null view is ignored.
 */
package com.evdanix.library.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard for a view. */
public class KeyboardUtils {
    public static void showKeyboard(View view) {
        if (view != null) {
            // Focus comes first because the input method shows for the focused view.
            view.requestFocus();
            imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            // Hiding works from the view's window token, with no flags.
            imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
