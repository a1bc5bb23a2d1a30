package com.evdanix.kj.kjb.activity.topic;

import android.widget.PopupWindow;

/** The screen is no longer dimmed once the popup closes. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final TopicListActivity activity;

	PopupDismissListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.backgroundAlpha(1f);
	}
}
