/*
 * Dispatches WebViewActivity's toolbar clicks by view id. Back calls backOrFinish, retry hides the
 * no-network view and reloads, and the consult icon opens the chat.
 */
package com.evdanix.kj.kjb.activity.util;

import android.view.View;

import com.helper.ChatLauncher;
import com.evdanix.kj.kjb.R;
import com.evdanix.xn.ChatSdk;

/** Back through the page history, reload after a failure, and the consult icon's chat. */
class ToolbarClickListener implements View.OnClickListener {
	private final WebViewActivity activity;

	ToolbarClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bar_back) {
			activity.backOrFinish();
		} else if (id == R.id.againbutton) {
			activity.nonetworkLayout.setVisibility(View.GONE);
			activity.webView.reload();
		} else if (id == R.id.webview_qq_iv) {
			ChatLauncher.launch(activity);
			// The chat type is set before startChat is called.
			ChatSdk.setType(0);
			ChatSdk.startChat(activity);
		}
	}
}
