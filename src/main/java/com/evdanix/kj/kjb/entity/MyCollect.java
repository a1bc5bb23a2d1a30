package com.evdanix.kj.kjb.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/** A collected topic (我的收藏); kept for showing before the server answers. */
@Table(name = "MyCollect")
public class MyCollect {
	/** The topic's id. */
	@Id
	@NoAutoIncrement
	private int id;
	@Column
	private String title;
	@Column
	private String username;
	/** The place in the server's order, for reading pages back from the table. */
	@Column
	private int sortNums;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUsername() {
		return username;
	}
}
