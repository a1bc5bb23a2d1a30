/*
 * Turns a tapped row into its KjbCategory and starts TopicListActivity for it. openCategory is
 * static, so the home screen's ask button opens a category with the same extras.
 */
package com.evdanix.kj.kjb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.activity.topic.TopicListActivity;
import com.evdanix.kj.kjb.entity.KjbCategory;

/** A tap on a category opens its topic list, with the post button. */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	private final HomeActivity activity;

	CategoryItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openCategory(activity, (KjbCategory) parent.getItemAtPosition(position));
	}

	/**
	 * Extras are the category itself, which putExtra needs as Serializable or Parcelable, the send
	 * button shown, and mytype 0.
	 */
	static void openCategory(Context context, KjbCategory category) {
		Intent intent = new Intent(context, TopicListActivity.class);
		intent.putExtra("category_bean", category);
		intent.putExtra("IsShowSendBt", true);
		intent.putExtra("mytype", 0);
		context.startActivity(intent);
	}
}
