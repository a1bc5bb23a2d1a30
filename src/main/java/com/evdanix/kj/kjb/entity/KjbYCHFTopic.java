package com.evdanix.kj.kjb.entity;

/** A topic of the home screen's picture tabs (毕业设计, 原创彩绘): its title and first picture. */
public class KjbYCHFTopic extends KjbTopic {
	private int categoryId;
	private String imagesArray;

	public int getCategoryId() {
		return categoryId;
	}

	/** The first picture's address, or null when the topic has none. */
	public String getFirstImage() {
		if (imagesArray == null || imagesArray.length() == 0) {
			return null;
		}
		return imagesArray.split(",")[0];
	}
}
