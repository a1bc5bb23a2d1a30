package com.evdanix.kj.kjb.activity.topic;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.activity.TopicOpener;
import com.evdanix.kj.kjb.entity.KjbTopic;

/** A tap on a topic of a list (a category's, a banner's) opens it. */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;

	TopicItemClickListener(Activity activity) {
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
