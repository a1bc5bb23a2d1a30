package com.evdanix.kj.kjb.activity.topic;

import android.view.View;

/** The bar's back button closes the banner's topics. */
class BackClickListener implements View.OnClickListener {
	private final CustomTopicActivity activity;

	BackClickListener(CustomTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
