package com.evdanix.kj.kjb.activity.topic;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the page closes the reply box (its draft stays kept), unless the emoji keys are open. */
class WebViewTouchListener implements View.OnTouchListener {
	private final NewsDetailActivity activity;

	WebViewTouchListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.isAllowHideReplyEt
				&& activity.newsDetailReplyLayout.getVisibility() == View.VISIBLE) {
			activity.newsDetailReplyLayout.setVisibility(View.GONE);
			activity.newDetailOprationLayout.setVisibility(View.VISIBLE);
		}
		return false;
	}
}
