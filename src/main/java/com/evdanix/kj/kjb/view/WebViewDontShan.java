package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The topic's WebView; it draws in software so that it does not flash (闪) while scrolling. */
public class WebViewDontShan extends WebView {

	public WebViewDontShan(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}
}
