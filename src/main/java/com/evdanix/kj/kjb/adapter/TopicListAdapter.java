package com.evdanix.kj.kjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.entity.KjbTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a topic list: the title, then the author, the date and the reply count. The list is the
 * screen's own, so topics it adds show after notifyDataSetChanged.
 */
public class TopicListAdapter extends BaseAdapter {
	private final Context context;
	private final List<KjbTopic> topics;

	/**
	 * categoryId, keyword, networkState and onUserClick are what the screens hand in; a row shows
	 * the same in every category and on any network.
	 */
	public TopicListAdapter(Context context, ArrayList<KjbTopic> topics, int categoryId, List<KjbTopic> pinned,
			String keyword, int networkState, View.OnClickListener onUserClick) {
		this.context = context;
		this.topics = topics;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public KjbTopic getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return topics.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.kjb_item_topic, parent, false);
		}
		KjbTopic topic = topics.get(position);
		((TextView) view.findViewById(R.id.kjb_item_title)).setText(topic.getTitle());
		((TextView) view.findViewById(R.id.kjb_item_info)).setText(topic.getUsername() + "  " + topic.getDate() + "  "
				+ topic.getReplyNum() + " 回复");
		return view;
	}
}
