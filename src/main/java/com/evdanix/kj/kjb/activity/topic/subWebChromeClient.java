/*
 * Shows a web page's full-screen video view in the activity's videoview container and switches to
 * landscape. On hide it removes the view and returns to portrait. The activity's xCustomView marks
 * that a video is showing.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;

/** Plays a page's video full screen, in landscape, and brings the page back after. */
class subWebChromeClient extends WebChromeClient {
	private final NewsDetailActivity activity;

	subWebChromeClient(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// A second request while one is showing is declined at once through its own callback.
		if (activity.xCustomView != null) {
			callback.onCustomViewHidden();
			return;
		}
		activity.xCustomView = view;
		activity.xCustomViewCallback = callback;
		activity.videoview.addView(view);
		activity.videoview.setVisibility(View.VISIBLE);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void onHideCustomView() {
		if (activity.xCustomView == null) {
			return;
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.videoview.removeView(activity.xCustomView);
		activity.videoview.setVisibility(View.GONE);
		// Cleared so the next show request is accepted.
		activity.xCustomView = null;
		activity.xCustomViewCallback.onCustomViewHidden();
	}
}
