package com.evdanix.kj.kjb.activity.topic;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.activity.TopicOpener;
import com.evdanix.kj.kjb.entity.KjbTopic;

/** A tap on one of the banner's topics opens it. */
class CustomTopicItemClickListener implements AdapterView.OnItemClickListener {
	private final CustomTopicActivity activity;

	CustomTopicItemClickListener(CustomTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof KjbTopic) {
			TopicOpener.open(activity, ((KjbTopic) item).getId());
		}
	}
}
