package com.evdanix.kj.kjb.activity.pcenter;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.activity.TopicOpener;
import com.evdanix.kj.kjb.entity.MyCollect;

/** A tap on a collect opens its topic, unless the list is being edited. */
class CollectItemClickListener implements AdapterView.OnItemClickListener {
	private final MyCollectActivity activity;

	CollectItemClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!activity.isEdit && item instanceof MyCollect) {
			TopicOpener.open(activity, ((MyCollect) item).getId());
		}
	}
}
