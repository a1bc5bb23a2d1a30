/*
 * Confirm on HomeActivity's login popup dismisses popDialog first, so it is not left over the
 * screen, then opens login through LoginHelper.
 */
package com.evdanix.kj.kjb.activity;

import android.view.View;

import com.evdanix.kj.kjb.LoginHelper;

/** The login popup's confirm: to the login screen. */
class LoginConfirmListener implements View.OnClickListener {
	private final HomeActivity activity;

	LoginConfirmListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popDialog.dismiss();
		LoginHelper.toLogin(activity);
	}
}
