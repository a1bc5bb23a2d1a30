/*
 * A text view whose glyphs come from an icon font that is loaded from the assets once and shared
 * by every instance.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view drawn with the forum's icon font (assets/iconfont/iconfont.ttf). */
public class IconTextView extends TextView {
	private static Typeface iconfont;

	public IconTextView(Context context) {
		super(context);
		init(context);
	}

	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The static Typeface is created on the first construction only; later views reuse it
		// instead of reading the asset again.
		if (iconfont == null) {
			iconfont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "iconfont/iconfont.ttf");
		}
		setTypeface(iconfont);
	}
}
