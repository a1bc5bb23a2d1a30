/*
 * ServerHandler sorts each ServerApi reply into one of the three overrides here, which write
 * straight into the activity's package-visible fields. A refused or unanswered call gets a short
 * toast with the message from the reply's "stateInfo".
 */
package com.evdanix.living_sdk.living;

import android.os.Bundle;
import android.widget.Toast;

import com.evdanix.living_sdk.living.http.ServerHandler;

/**
 * Shows the nickname the server gives NameDialogActivity's visit, and keeps its uuid for a change.
 */
class NameDialogHandler extends ServerHandler {
	private final NameDialogActivity activity;

	NameDialogHandler(NameDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int what, Bundle data) {
		// A reply without a uuid keeps the one already held, so a later change still names the
		// same visit.
		if (data.getString("uuid") != null) {
			activity.uuid = data.getString("uuid");
		}
		activity.nickName = data.getString("nickName");
		activity.tv_name.setText(activity.nickName);
	}

	@Override
	public void onFail(String msg) {
		LivingToast.showToast(activity, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onException(int what, String msg) {
		LivingToast.showToast(activity, msg, Toast.LENGTH_SHORT);
	}
}
