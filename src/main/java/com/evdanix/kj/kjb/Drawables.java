package com.evdanix.kj.kjb;

/** The forum's drawables, under the name its screens use for R.drawable. */
public final class Drawables {
	public static final int user = R.drawable.user;
}
