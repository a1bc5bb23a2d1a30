/*
 * Steers the detail page's WebView. A kjbreply link fills the activity's reply target from its
 * query and swaps the action bar for the reply box. A link to another forum topicPage switches
 * topicId, pushes it on toipcIds, resets the reply state and the buttons, and asks for the new
 * topic's content while the WebView loads the page.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.api.ForumApi;

/**
 * Ends the progress when the page is in, shows the no-network view when it fails, follows a link
 * to another topic inside the page, keeping it on the stack that back pops, and opens the reply box
 * for a floor's 回复 link.
 */
class DetailWebViewClient extends WebViewClient {
	private final NewsDetailActivity activity;

	DetailWebViewClient(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if ("kjbreply".equals(uri.getScheme())) {
			// parseInt throws for a missing or non-numeric floor, replyId or userId, so the link
			// must carry all three as integers.
			activity.forUserNameFloorNo = Integer.parseInt(uri.getQueryParameter("floor"));
			activity.replyId = Integer.parseInt(uri.getQueryParameter("replyId"));
			activity.forUserId = Integer.parseInt(uri.getQueryParameter("userId"));
			activity.forUserName = uri.getQueryParameter("name");
			activity.validateReplyEt();
			// For example, floor 3 with name A gives the hint 回复3楼 A.
			activity.responseEt.setHint("回复" + activity.forUserNameFloorNo + "楼 " + activity.forUserName);
			activity.newDetailOprationLayout.setVisibility(View.GONE);
			activity.newsDetailReplyLayout.setVisibility(View.VISIBLE);
			activity.responseEt.requestFocus();
			// Returning true keeps the WebView from loading the custom scheme itself.
			return true;
		}
		String id = uri.getQueryParameter("topicId");
		// The digits-only check keeps an empty or non-numeric topicId from reaching parseInt.
		// Other URLs load as usual.
		if (uri.getPath() != null && uri.getPath().endsWith("forum/topicPage") && id != null && id.matches("\\d+")) {
			// A link to the open topic loads again without a new stack entry or reset.
			if (Integer.parseInt(id) == activity.topicId) {
				return false;
			}
			activity.topicId = Integer.parseInt(id);
			activity.toipcIds.add(activity.topicId);
			activity.replyMap.clear();
			activity.clearReplyPars();
			// With these listeners removed, like, collect and reply stay inactive until they are
			// set again, as PostContentLoader does.
			activity.newsDetailZanLayout.setOnClickListener(null);
			activity.newsDetailCollectLayout.setOnClickListener(null);
			activity.newsDetailReplyOpLayout.setOnClickListener(null);
			new ForumApi().getPostContent(activity, AccountUtils.getUserId(activity), activity.topicId,
					AccountUtils.getAppInfo(activity).getApp_type(), activity.dealPostContentHandler);
		}
		// False lets the WebView load the URL itself, including a new topic page.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.dismissProgressDialog();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.dismissProgressDialog();
		activity.nonetworkLayout.setVisibility(View.VISIBLE);
	}
}
