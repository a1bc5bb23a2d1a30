package com.evdanix.kj.kjb.entity;

/** A reply someone wrote to the signed-in user's topic (回复我的). */
public class MyReply {
	private int topicId;
	private String topicTitle;
	private String username;
	private String content;
	private String date;

	public int getTopicId() {
		return topicId;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}
}
