package com.evdanix.kj.kjb.activity.topic;

import android.view.View;

/** The back button over a full-screen video leaves full screen. */
class FullscreenBackClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	FullscreenBackClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.xwebchromeclient.onHideCustomView();
	}
}
