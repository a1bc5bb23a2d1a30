/*
 * A full-width popup holding one centered label that dismisses the window when tapped.
 */
package com.evdanix.kj.kjb.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The publish-category popup at the foot of a topic list; a tap on it closes it. */
public class PostPopupWindow extends PopupWindow {

	public PostPopupWindow(Activity activity) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView content = new TextView(activity);
		content.setText("发布分类");
		content.setGravity(Gravity.CENTER);
		content.setBackgroundColor(0xFFFFFFFF);
		// This is 24 dp in pixels: at density 3 it gives 72 px of padding on each side.
		int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(content);
		// Focusable so it takes key input such as back; outside-touchable so it is told of touches
		// outside its window.
		setFocusable(true);
		setOutsideTouchable(true);
	}
}
