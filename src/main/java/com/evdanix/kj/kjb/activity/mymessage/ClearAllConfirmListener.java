/*
 * On confirm, dismisses the question, shows progress and asks ForumApi to clear every reply to the
 * current user. The answer arrives at the activity's serverHandler.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.content.DialogInterface;

import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.api.ForumApi;

/** Confirmed: all replies to me are cleared on the server. */
class ClearAllConfirmListener implements DialogInterface.OnClickListener {
	private final ReplyMyActivity activity;

	ClearAllConfirmListener(ReplyMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showProgressDialog();
		new ForumApi().clearReplies(AccountUtils.getUserId(activity), activity.serverHandler);
	}
}
