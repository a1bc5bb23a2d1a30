/*
 * Handles the topic list's bar clicks by view id on the TopicListActivity it holds: back, the
 * teacher filter drop-down, and the post button.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.view.Gravity;
import android.view.View;

import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.api.AccountUtils;

/** The topic list's buttons: back, the teacher filter, and posting with its category popup. */
class TopicClickListener implements View.OnClickListener {
	private final TopicListActivity activity;

	TopicClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bar_back) {
			activity.onBackPressed();
		} else if (id == R.id.shaixuan_teacher_layout) {
			// The filter popup exists only once the first page has loaded, so an earlier tap does
			// nothing.
			if (activity.shaiXuanTeacerPop != null) {
				activity.shaiXuanTeacerPop.showAsDropDown(v);
			}
		} else if (id == R.id.shaixuan_news_foot || id == R.id.rl_classify) {
			if (AccountUtils.getUserId(activity) == 0) {
				LoginHelper.toLogin(activity);
			} else {
				// Dims the screen to half before the post popup opens at the bottom.
				activity.backgroundAlpha(0.5f);
				activity.postpopupwindow.showAtLocation(activity.mrlparent, Gravity.BOTTOM, 0, 0);
			}
		}
	}
}
