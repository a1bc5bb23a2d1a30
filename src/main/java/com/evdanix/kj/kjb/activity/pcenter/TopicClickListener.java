package com.evdanix.kj.kjb.activity.pcenter;

import android.view.View;

/** The bar's back button closes my topics. */
class TopicClickListener implements View.OnClickListener {
	private final MyTopicActivity activity;

	TopicClickListener(MyTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
