/*
 * For a tapped row holding a MyReply, opens the topic that reply was written to, by its topic id,
 * through TopicOpener.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.activity.TopicOpener;
import com.evdanix.kj.kjb.entity.MyReply;

/** A tap on a reply opens the topic it was written to. */
class ReplyItemClickListener implements AdapterView.OnItemClickListener {
	private final ReplyMyActivity activity;

	ReplyItemClickListener(ReplyMyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition counts any header rows the list adds. A row holding anything but a
		// MyReply does nothing.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof MyReply) {
			TopicOpener.open(activity, ((MyReply) item).getTopicId());
		}
	}
}
