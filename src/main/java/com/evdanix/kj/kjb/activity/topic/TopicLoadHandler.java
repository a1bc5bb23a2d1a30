/*
 * Receives a category's topic pages for TopicListActivity and also serves as the teacher filter's
 * listener. Each page goes into the activity's values list and into the filter popup's teacher
 * choices. Picking a teacher sets teacherId and refreshes from the start.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.entity.KjbTopic;
import com.evdanix.kj.kjb.view.TeacherFilterPopup;

import java.util.List;

/** Takes a page of the category's topics: page 1 replaces the list, later pages add to it. */
class TopicLoadHandler extends Handler implements TeacherFilterPopup.OnTeacherPickedListener {
	private final TopicListActivity activity;

	TopicLoadHandler(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		activity.onLoad();
		if (msg.arg1 != ForumApi.OK) {
			Toast.makeText(activity, msg.getData().getString("stateInfo"), Toast.LENGTH_SHORT).show();
			return;
		}
		List<KjbTopic> page = (List<KjbTopic>) msg.obj;
		if (activity.pageIndex == 1) {
			activity.values.clear();
		}
		activity.values.addAll(page);
		// The filter popup is made on the first successful page and afterwards only extended, so
		// its choices grow with every page loaded.
		if (activity.shaiXuanTeacerPop == null) {
			activity.shaiXuanTeacerPop = new TeacherFilterPopup(activity, this);
		}
		activity.shaiXuanTeacerPop.addTeachers(page);
		// Page 1, or a list with no adapter yet, rebuilds the adapter and the list setup. Later
		// pages only notify the existing adapter.
		if (activity.pageIndex == 1 || activity.adapter == null) {
			activity.initLvAdapter();
			activity.listViewOpration();
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		activity.xListView.setPullLoadEnable(page.size() == activity.pageSize);
		activity.showLogin();
	}

	@Override
	public void onTeacherPicked(String teacherId, String name) {
		activity.teacherId = teacherId;
		activity.shaixuanSelectTv.setText(name);
		activity.showProgressDialog();
		activity.onRefresh();
	}
}
