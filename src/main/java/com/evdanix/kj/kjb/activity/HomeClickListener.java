package com.evdanix.kj.kjb.activity;

import android.view.View;

import com.evdanix.kj.kjb.R;

/** Back closes the categories; "一键提问" opens the first category to post in, after a login. */
class HomeClickListener implements View.OnClickListener {
	private final HomeActivity activity;

	HomeClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bar_back) {
			activity.finish();
		} else if (v.getId() == R.id.kjb_home_yjtw_layout) {
			if (!activity.is_login) {
				activity.openCheck();
			} else if (activity.categories_guolv.size() > 1) {
				CategoryItemClickListener.openCategory(activity, activity.categories_guolv.get(1));
			}
		}
	}
}
