package com.evdanix.kj.kjb;

/** The forum's styleables, under the name its views use for R.styleable. */
public final class Styleables {
	public static final int[] ImgListView = R.styleable.ImgListView;
	public static final int ImgListView_headimage = R.styleable.ImgListView_headimage;
}
