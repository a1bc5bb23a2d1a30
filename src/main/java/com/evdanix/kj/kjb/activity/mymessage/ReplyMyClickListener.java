package com.evdanix.kj.kjb.activity.mymessage;

import android.view.View;

import com.evdanix.kj.kjb.R;

/** Back leaves the screen; the bar's right button asks to clear all replies. */
class ReplyMyClickListener implements View.OnClickListener {
	private final ReplyMyActivity activity;

	ReplyMyClickListener(ReplyMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bar_back) {
			activity.backPage();
		} else if (v.getId() == R.id.bar_right) {
			activity.showDialog();
		}
	}
}
