/*
 * For a tapped row holding a MyTopic, opens that topic by its id through TopicOpener. A row
 * holding anything else, such as a header, does nothing.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.activity.TopicOpener;
import com.evdanix.kj.kjb.entity.MyTopic;

/** A tap on one of my topics opens it. */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
	private final MyTopicActivity activity;

	TopicItemClickListener(MyTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof MyTopic) {
			TopicOpener.open(activity, ((MyTopic) item).getId());
		}
	}
}
