/*
 * A forum category stored as a row of the xUtils table KjbCategory, with its group, name, type and
 * app category columns. Being Serializable, it can travel in an Intent or Bundle.
 */
package com.evdanix.kj.kjb.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/** A forum category (版块) of one group, the app type it belongs to. */
@Table(name = "KjbCategory")
public class KjbCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The id is not generated by the database, so it must be set with setId before the row is
	 * saved.
	 */
	@Id
	@NoAutoIncrement
	private int id;
	@Column
	private int groupId;
	@Column
	private String category;
	@Column
	private int type;
	@Column
	private int appCate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setAppCate(int appCate) {
		this.appCate = appCate;
	}
}
