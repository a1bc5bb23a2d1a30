package com.evdanix.kj.kjb.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/** A topic of the signed-in user (我的帖子) or of another user's space; kept for offline reading. */
@Table(name = "MyTopic")
public class MyTopic {
	@Id
	@NoAutoIncrement
	private int id;
	@Column
	private String title;
	@Column
	private String date;
	@Column
	private int replyNum;
	/** The place in the server's order, for reading pages back from the table. */
	@Column
	private int sortNums;

	public int getId() {
		return id;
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
