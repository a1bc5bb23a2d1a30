/*
 * Cancel on the clear-all question only dismisses the dialog; the activity passed in is not kept.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.content.DialogInterface;

class ClearAllCancelListener implements DialogInterface.OnClickListener {
	ClearAllCancelListener(ReplyMyActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
