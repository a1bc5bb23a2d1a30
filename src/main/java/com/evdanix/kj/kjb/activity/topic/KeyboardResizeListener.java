package com.evdanix.kj.kjb.activity.topic;

import com.evdanix.kj.kjb.view.SoftKeyboardHightRelativeLayout;

/** Tracks the soft keyboard from the root layout's height: it shrinks when the keyboard opens. */
class KeyboardResizeListener implements SoftKeyboardHightRelativeLayout.OnResizeListener {
	private final NewsDetailActivity activity;

	KeyboardResizeListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		if (oldh == 0) {
			return;
		}
		activity.isShowKeyBord = h < oldh;
		if (activity.isShowKeyBord) {
			activity.keyboardHeight = oldh - h;
		}
		activity.keyboardOldh = oldh;
	}
}
