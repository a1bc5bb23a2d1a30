/*
 * Returns every stored entry of a private preferences file, looked up by the name passed in.
 */
package com.evdanix.kj.kjb.util;

import android.content.Context;

import java.util.Map;

/** Reads a whole named preferences file. */
public class SharePreferenceTools {
	private final Context context;
	private String preferenceName;

	public SharePreferenceTools(Context context) {
		// The application context is kept so the object never retains an Activity.
		this.context = context.getApplicationContext();
	}

	public void setPreferenceName(String preferenceName) {
		this.preferenceName = preferenceName;
	}

	public Map<String, ?> getAllPreferences(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
	}
}
