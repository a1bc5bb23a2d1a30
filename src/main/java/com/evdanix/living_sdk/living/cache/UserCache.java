package com.evdanix.living_sdk.living.cache;

/**
 * The user who is in the live class, as the host app handed them on.
 */
public class UserCache {
	private final int userId;
	private final String photoUrl;

	public UserCache(int userId, String photoUrl) {
		this.userId = userId;
		this.photoUrl = photoUrl;
	}

	public int getUserId() {
		return userId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}
}
