/*
 * Applies each server answer to ReplyMyActivity's list. It first ends the progress dialog and the
 * list's refresh and load-more. On failure it toasts stateInfo. On success it empties the list
 * after a clear, or merges a page of replies. The adapter is created on the first successful
 * answer and kept on the activity.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.entity.MyReply;

import java.util.List;

/** Takes the pages of replies to me, and the answer to clearing them. */
class ReplyMyHandler extends Handler {
	private final ReplyMyActivity activity;

	ReplyMyHandler(ReplyMyActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		activity.xListViewLv.stopRefresh();
		activity.xListViewLv.stopLoadMore();
		if (msg.arg1 != ForumApi.OK) {
			// A failed page load steps pageIndex back by one, never below 1. A failed clear leaves
			// pageIndex as it is.
			if (msg.what == ForumApi.MY_REPLIES && activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			Toast.makeText(activity, msg.getData().getString("stateInfo"), Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.replyMyAdapter == null) {
			activity.replyMyAdapter = new ReplyMyAdapter(activity);
			activity.xListViewLv.setAdapter(activity.replyMyAdapter);
		}
		if (msg.what == ForumApi.CLEAR_REPLIES) {
			activity.replyMyAdapter.replies.clear();
			activity.xListViewLv.setPullLoadEnable(false);
		} else {
			List<MyReply> page = (List<MyReply>) msg.obj;
			// Page 1 replaces the list, as on a refresh; later pages append.
			if (activity.pageIndex == 1) {
				activity.replyMyAdapter.replies.clear();
			}
			activity.replyMyAdapter.replies.addAll(page);
			// myReplieLisst shares the adapter's list object rather than a copy.
			activity.myReplieLisst = activity.replyMyAdapter.replies;
			// Load-more stays on only while a page comes back full. With pageSize 20, a page of 20
			// allows another load, and a page of 7 ends it.
			activity.xListViewLv.setPullLoadEnable(page.size() == activity.pageSize);
		}
		activity.replyMyAdapter.notifyDataSetChanged();
	}
}
