package com.evdanix.kj.kjb;

/** The forum's strings, under the name its screens use for R.string. */
public final class StringIds {
	public static final int clear_all = R.string.clear_all;
	public static final int edit = R.string.edit;
	public static final int ganjing = R.string.ganjing;
	public static final int ic_biaoqing = R.string.ic_biaoqing;
	public static final int ic_share_03 = R.string.ic_share_03;
	public static final int my_collect = R.string.my_collect;
	public static final int my_topic = R.string.my_topic;
	public static final int no_network = R.string.no_network;
	public static final int reply_my = R.string.reply_my;
}
