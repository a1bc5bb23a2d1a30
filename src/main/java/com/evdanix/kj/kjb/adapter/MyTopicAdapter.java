/*
 * Adapts a user's topics to list rows. Pages passed to the constructor and to addData are copied
 * into the adapter's own list. Each row shows the title and the reply count, with the date
 * appended when showDate is set.
 */
package com.evdanix.kj.kjb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.entity.MyTopic;

import java.util.ArrayList;

/** Rows of a user's topics: the title, and the reply count with the date when showDate is set. */
public class MyTopicAdapter extends BaseAdapter {
	private final ArrayList<MyTopic> topics = new ArrayList<MyTopic>();
	private final Context context;
	private final boolean showDate;

	public MyTopicAdapter(ArrayList<MyTopic> topics, Context context, boolean showDate) {
		this.context = context;
		this.showDate = showDate;
		addData(topics);
	}

	public void addData(ArrayList<MyTopic> more) {
		// A null page is ignored; otherwise the rows are appended and the list redrawn.
		if (more != null) {
			topics.addAll(more);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public MyTopic getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return topics.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as it is. Both texts are set every time, so no old values
		// remain.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.kjb_item_topic, parent, false);
		}
		MyTopic topic = topics.get(position);
		((TextView) view.findViewById(R.id.kjb_item_title)).setText(topic.getTitle());
		// For 3 replies this gives "3 回复". With showDate it gives "3 回复" followed by two spaces
		// and the date.
		String info = topic.getReplyNum() + " 回复";
		((TextView) view.findViewById(R.id.kjb_item_info)).setText(showDate ? info + "  " + topic.getDate() : info);
		return view;
	}
}
