/*
 * Handles ForumApi answers about the open topic. Only SEND_REPLY ends the progress dialog, and any
 * failure toasts stateInfo and stops. A sent reply drops the draft, closes the reply box and
 * reloads the page. Like, collect and uncollect toast only non-empty info. Each of these successes
 * then asks getPostContent again, so counts and marks follow the server.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.api.ForumApi;

/** Takes the answers about the open topic: its status, a sent reply, a like, a collect. */
class NewsDetailHandler extends Handler {
	private final NewsDetailActivity activity;

	NewsDetailHandler(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String info = msg.getData().getString("stateInfo");
		if (msg.what == ForumApi.SEND_REPLY) {
			activity.dismissProgressDialog();
		}
		if (msg.arg1 != ForumApi.OK) {
			activity.showToast(info);
			return;
		}
		switch (msg.what) {
			case ForumApi.SEND_REPLY:
				// the draft is sent: it goes, and the page shows the new reply
				activity.replyMap.remove(activity.replyId);
				activity.responseEt.setText("");
				activity.clearReplyPars();
				activity.newsDetailReplyLayout.setVisibility(View.GONE);
				activity.newDetailOprationLayout.setVisibility(View.VISIBLE);
				activity.webView.reload();
				activity.showToast(info);
				refreshCounts();
				break;
			case ForumApi.UP:
			case ForumApi.COLLECT:
			case ForumApi.CANCEL_COLLECT:
				// Null or empty info gives no toast.
				if (info != null && info.length() > 0) {
					activity.showToast(info);
				}
				refreshCounts();
				break;
		}
	}

	/**
	 * Reads topicId when the answer arrives, so after a switch to another topic it fetches that
	 * topic's content.
	 */
	private void refreshCounts() {
		new ForumApi().getPostContent(activity, AccountUtils.getUserId(activity), activity.topicId,
				AccountUtils.getAppInfo(activity).getApp_type(), activity.dealPostContentHandler);
	}
}
