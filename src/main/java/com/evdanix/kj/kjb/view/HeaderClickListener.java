/*
 * Click handler for ImgListView's header; a tap on the back icon finishes the Activity held in the
 * list view's activity field.
 */
package com.evdanix.kj.kjb.view;

import android.view.View;

import com.evdanix.kj.kjb.R;

/** The header's back icon closes the screen. */
class HeaderClickListener implements View.OnClickListener {
	private final ImgListView listView;

	HeaderClickListener(ImgListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgListView_back_itv) {
			listView.activity.finish();
		}
	}
}
