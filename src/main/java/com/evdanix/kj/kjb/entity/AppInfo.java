package com.evdanix.kj.kjb.entity;

/** The product the forum serves: its app type, the forum group of its categories. */
public class AppInfo {
	private final int app_type;

	public AppInfo(int app_type) {
		this.app_type = app_type;
	}

	public int getApp_type() {
		return app_type;
	}
}
