/*
 * Cancel on HomeActivity's login popup only dismisses popDialog, so the user stays signed out on
 * the screen.
 */
package com.evdanix.kj.kjb.activity;

import android.view.View;

/** The login popup's cancel closes it. */
class LoginCancelListener implements View.OnClickListener {
	private final HomeActivity activity;

	LoginCancelListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popDialog.dismiss();
	}
}
