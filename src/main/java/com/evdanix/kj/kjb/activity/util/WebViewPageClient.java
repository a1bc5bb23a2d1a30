package com.evdanix.kj.kjb.activity.util;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Ends the progress when a page is in, titled by the page when no title was given; shows the no-network view when it fails. */
class WebViewPageClient extends WebViewClient {
	private final WebViewActivity activity;

	WebViewPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissProgressDialog();
		if (TextUtils.isEmpty(activity.titleStr) && !TextUtils.isEmpty(view.getTitle())) {
			activity.barTitle.setText(view.getTitle());
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.dismissProgressDialog();
		activity.nonetworkLayout.setVisibility(View.VISIBLE);
	}
}
