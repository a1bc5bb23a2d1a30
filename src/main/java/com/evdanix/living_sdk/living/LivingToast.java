/*
 * Shows a toast with the given text and duration, such as Toast.LENGTH_SHORT.
 */
package com.evdanix.living_sdk.living;

import android.content.Context;
import android.widget.Toast;

public class LivingToast {
	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
