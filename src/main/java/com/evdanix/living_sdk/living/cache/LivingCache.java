package com.evdanix.living_sdk.living.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * What the live-class module keeps while it runs: the user (none until the host hands one on) and
 * named strings.
 */
public class LivingCache {
	private static final LivingCache INSTANCE = new LivingCache();

	private UserCache userCache;
	private final Map<String, String> strings = new HashMap<String, String>();

	public static LivingCache getInstance() {
		return INSTANCE;
	}

	public UserCache getUserCache() {
		return userCache;
	}

	public void setUserCache(UserCache userCache) {
		this.userCache = userCache;
	}

	public String getAsString(String key) {
		return strings.get(key);
	}
}
