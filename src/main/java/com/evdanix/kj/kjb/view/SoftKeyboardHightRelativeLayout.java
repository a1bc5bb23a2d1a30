/*
 * A RelativeLayout that forwards every size change to one optional listener, so a screen can react
 * when the soft keyboard shrinks or restores the window.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A root layout that reports its resizes, as the soft keyboard opens and closes. */
public class SoftKeyboardHightRelativeLayout extends RelativeLayout {

	public interface OnResizeListener {
		void onResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener onResizeListener;

	public SoftKeyboardHightRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		onResizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Without a listener nothing is reported; a listener compares h with oldh to see the
		// height change.
		if (onResizeListener != null) {
			onResizeListener.onResize(w, h, oldw, oldh);
		}
	}
}
