package com.evdanix.kj.kjb.net;

import com.evdanix.kj.kjb.entity.PostsContent;

/** Takes a topic's content, on the main thread; null when it could not be had. */
public interface PostContentCallback {
	void onPostContent(PostsContent postsContent);
}
