package com.evdanix.kj.kjb;

/** The forum's layouts, under the name its screens use for R.layout. */
public final class LayoutIds {
	public static final int kjb_activity_custom_topic = R.layout.kjb_activity_custom_topic;
	public static final int kjb_activity_he_center = R.layout.kjb_activity_he_center;
	public static final int kjb_activity_news_detail = R.layout.kjb_activity_news_detail;
	public static final int kjb_activity_shaixuan = R.layout.kjb_activity_shaixuan;
	public static final int kjb_activity_webview = R.layout.kjb_activity_webview;
	public static final int kjb_activity_xlistview = R.layout.kjb_activity_xlistview;
	public static final int kjb_imglistview_top_img = R.layout.kjb_imglistview_top_img;
	public static final int kjb_pop_answer_confirm_submit = R.layout.kjb_pop_answer_confirm_submit;
}
