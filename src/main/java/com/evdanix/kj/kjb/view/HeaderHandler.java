/*
 * Resets ImgListView's stretched header image on message 0, writing straight into that view's
 * matrix, size and drag fields.
 */
package com.evdanix.kj.kjb.view;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

/** Message 0, sent when the finger lifts: the stretched header image springs back. */
class HeaderHandler extends Handler {
	private final ImgListView listView;

	HeaderHandler(ImgListView listView) {
		this.listView = listView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && listView.headerImage != null) {
			listView.imageMatrix.set(listView.initialMatrix);
			listView.headerImage.setImageMatrix(listView.imageMatrix);
			listView.headerImage.setLayoutParams(new RelativeLayout.LayoutParams((int) listView.headerWidth,
					(int) listView.headerHeight));
			// Clearing the offset makes the next drag stretch from the header's original size.
			listView.dragOffset = 0;
		}
	}
}
