package com.evdanix.kj.kjb.net;

import duia.com.shejijun.config.ApiConfig;

/** Addresses of the forum's web pages. */
public class WebUrlBuilder {
	private static final WebUrlBuilder INSTANCE = new WebUrlBuilder();

	public static WebUrlBuilder getInstance() {
		return INSTANCE;
	}

	/** The page of a topic with its replies; order 0 oldest first, pages from 1. */
	public String getTopicDetailUrl(int topicId, int order, int page) {
		return ApiConfig.getInstance().getBaseUrl() + "forum/topicPage?topicId=" + topicId + "&order=" + order
				+ "&page=" + page;
	}
}
