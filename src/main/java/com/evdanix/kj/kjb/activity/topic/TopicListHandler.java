/*
 * Receives ForumApi's pages of a banner's topics for CustomTopicActivity. The handler owns the
 * topic list and gives that same list to the adapter, so clearing and adding here change what
 * shows once notifyDataSetChanged runs. The activity's pageIndex decides whether a page replaces
 * the list or is appended.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.kj.kjb.adapter.TopicListAdapter;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.entity.KjbTopic;
import com.evdanix.kj.kjb.util.ConnectionUtils;

import java.util.ArrayList;
import java.util.List;

/** Takes a page of the banner's topics: page 1 replaces the list, later pages add to it. */
class TopicListHandler extends Handler {
	private final CustomTopicActivity activity;
	private final ArrayList<KjbTopic> topics = new ArrayList<KjbTopic>();

	TopicListHandler(CustomTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		activity.kjbCustomTopicXlv.stopRefresh();
		activity.kjbCustomTopicXlv.stopLoadMore();
		// On failure a later page is given back, so the next load-more asks for the same page
		// again. Page 1 stays 1.
		if (msg.arg1 != ForumApi.OK) {
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			Toast.makeText(activity, msg.getData().getString("stateInfo"), Toast.LENGTH_SHORT).show();
			return;
		}
		List<KjbTopic> page = (List<KjbTopic>) msg.obj;
		if (activity.pageIndex == 1) {
			topics.clear();
		}
		topics.addAll(page);
		if (activity.topicListAdapter == null) {
			activity.topicListAdapter = new TopicListAdapter(activity, topics, 0, null, "",
					ConnectionUtils.getNetworkState(activity), null);
			activity.kjbCustomTopicXlv.setAdapter(activity.topicListAdapter);
		}
		activity.topicListAdapter.notifyDataSetChanged();
		// With pageSize 20, a page of 20 keeps load-more on and a page of 13 turns it off.
		activity.kjbCustomTopicXlv.setPullLoadEnable(page.size() == activity.pageSize);
	}
}
