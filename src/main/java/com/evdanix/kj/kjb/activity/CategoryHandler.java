/*
 * Routes ForumApi answers for the home screen. The unread-reply count is handled on its own. Any
 * other what is taken as the category list: it is stored on HomeActivity, then filtered, then the
 * list is built.
 */
package com.evdanix.kj.kjb.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.entity.KjbCategory;

import java.util.ArrayList;

/** Takes the server's categories for the list, and the count of unread replies. */
class CategoryHandler extends Handler {
	private final HomeActivity activity;

	CategoryHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == ForumApi.REPLY_NUM) {
			// A failed or zero count is ignored silently. Only a positive count is stored and
			// toasted.
			if (msg.arg1 == ForumApi.OK && (Integer) msg.obj > 0) {
				activity.replyNum = (Integer) msg.obj;
				Toast.makeText(activity, "您有" + activity.replyNum + "条新回复", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// A failed category load ends the progress and shows the server's stateInfo, leaving the
		// categories unchanged.
		if (msg.arg1 != ForumApi.OK) {
			activity.dismissProgressDialog();
			Toast.makeText(activity, msg.getData().getString("stateInfo"), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.categories = (ArrayList<KjbCategory>) msg.obj;
		activity.guolvArrayList();
		activity.initListView();
	}
}
