/*
 * Keeps the shown replies in its own replies list, which ReplyMyHandler fills, clears and
 * notifies. Rows reuse the topic row layout: the replier's name and reply text form the title, and
 * the topic title and date form the second line.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.entity.MyReply;

import java.util.ArrayList;
import java.util.List;

/** The rows of the replies to me: who replied to which topic, and what they wrote. */
class ReplyMyAdapter extends BaseAdapter {
	final List<MyReply> replies = new ArrayList<MyReply>();
	private final Context context;

	ReplyMyAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public MyReply getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the row id; no id of the reply is used here.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Only a null convertView is inflated; recycled rows are rebound in full.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.kjb_item_topic, parent, false);
		}
		// Joining with + turns fromHtml's styled result into a plain String, so tags are removed
		// and only the decoded text is kept.
		MyReply reply = replies.get(position);
		// the reply's text is kept HTML-encoded for the topic page
		((TextView) view.findViewById(R.id.kjb_item_title)).setText(reply.getUsername() + "：" + Html.fromHtml(reply.getContent()));
		((TextView) view.findViewById(R.id.kjb_item_info)).setText("回复了 " + reply.getTopicTitle() + "  " + reply.getDate());
		return view;
	}
}
