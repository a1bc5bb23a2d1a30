package com.evdanix.kj.kjb.entity;

import duia.com.shejijun.bean.User;

/** A user as another user's space shows them: with the number of their topics. */
public class UserInfo extends User {
	private int topicNum;

	public int getTopicNum() {
		return topicNum;
	}
}
