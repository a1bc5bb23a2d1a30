/*
 * Both methods get the InputMethodManager from the context they are given.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Puts the soft keyboard up for a text field, or down.
 */
public class LivingUtil {
	public static void WeakKeyDialogShow(Context context, TextView view) {
		// The view takes focus first, because the keyboard is shown only for the focused view.
		view.requestFocus();
		imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void WeakKeyDialogHide(Context context, TextView view) {
		// Hiding goes by the view's window token, so the view must be attached to a window.
		imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static InputMethodManager imm(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
