/*
 * Receives ForumApi's answers for another user's page on HeCenterActivity. USER_INFO fills the
 * list header, and any other OK answer is taken as a page of that user's topics. The first page
 * builds the footer and the adapter; later pages are added to the adapter.
 */
package com.evdanix.kj.kjb.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evdanix.kj.kjb.adapter.MyTopicAdapter;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.evdanix.kj.kjb.entity.UserInfo;
import com.evdanix.kj.kjb.view.XListFooter;

import java.util.ArrayList;

/** Takes the user's info for the header, and the pages of their topics. */
class HeServerHandler extends Handler {
	private final HeCenterActivity activity;

	HeServerHandler(HeCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		if (msg.arg1 != ForumApi.OK) {
			Toast.makeText(activity, msg.getData().getString("stateInfo"), Toast.LENGTH_SHORT).show();
			return;
		}
		if (msg.what == ForumApi.USER_INFO) {
			UserInfo user = (UserInfo) msg.obj;
			activity.heCennterLv.setUser(user);
			activity.heCennterLv.setUserTopicNum(user.getTopicNum());
			return;
		}
		ArrayList<MyTopic> page = (ArrayList<MyTopic>) msg.obj;
		activity.allMmyTopics.addAll(page);
		// The adapter copies the page into its own list, while allMmyTopics keeps a second running
		// copy on the activity.
		if (activity.myTopicAdapter == null) {
			activity.xListViewFooter = new XListFooter(activity);
			activity.xListViewFooter.setOnClickListener(activity.onClickListener);
			activity.heCennterLv.addFooterView(activity.xListViewFooter);
			activity.myTopicAdapter = new MyTopicAdapter(page, activity, true);
			activity.heCennterLv.setAdapter(activity.myTopicAdapter);
		} else {
			activity.myTopicAdapter.addData(page);
		}
		// The footer shows only while pages come full: with pageSize 10, a page of 10 shows it and
		// a page of 4 hides it.
		activity.xListViewFooter.setVisibility(page.size() == activity.pageSize ? View.VISIBLE : View.GONE);
	}
}
