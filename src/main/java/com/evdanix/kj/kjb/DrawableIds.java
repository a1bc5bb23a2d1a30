package com.evdanix.kj.kjb;

/** The forum's drawables, under the name its screens use for R.drawable. */
public final class DrawableIds {
	public static final int baoban_huanxin = R.drawable.baoban_huanxin;
	public static final int qq = R.drawable.qq;
	public static final int qq_consultation = R.drawable.qq_consultation;
	public static final int user = R.drawable.user;
}
