/*
 * One topic row of a category list, read through getters only. KjbYCHFTopic extends it, and being
 * Serializable it can be passed inside an Intent or Bundle.
 */
package com.evdanix.kj.kjb.entity;

import java.io.Serializable;

/** One topic of a category's list. */
public class KjbTopic implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int userId;
	private String username;
	private String title;
	private String date;
	private int replyNum;

	public int getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public int getReplyNum() {
		return replyNum;
	}
}
