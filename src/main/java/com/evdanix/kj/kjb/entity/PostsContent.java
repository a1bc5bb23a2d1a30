package com.evdanix.kj.kjb.entity;

/** A topic's counts and the reader's own like and collect marks, shown under the topic page. */
public class PostsContent {
	private int id;
	private int upNum;
	private int collectCount;
	private int replyNum;
	/** 1 when the reader has liked the topic. */
	private int upYet;
	/** 1 when the reader has collected the topic. */
	private int isCollect;

	public int getId() {
		return id;
	}

	public int getUpNum() {
		return upNum;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public int getReplyNum() {
		return replyNum;
	}

	public int getUpYet() {
		return upYet;
	}

	public int getIsCollect() {
		return isCollect;
	}
}
