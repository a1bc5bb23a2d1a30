package com.evdanix.kj.kjb.activity.user;

import android.view.View;

/** The list's footer loads the user's next page of topics. */
class HeClickListener implements View.OnClickListener {
	private final HeCenterActivity activity;

	HeClickListener(HeCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pageIndex++;
		activity.getData();
	}
}
