/*
 * Applies a topic's content to NewsDetailActivity. It stores the content as postsContent, shows
 * the like and collect counts, and colours each icon red when its flag is 1 and grey otherwise.
 * Then it sets the shared listener on the like, collect and reply areas.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.graphics.Color;

import com.evdanix.kj.kjb.entity.PostsContent;
import com.evdanix.kj.kjb.net.PostContentCallback;

/** Shows the topic's counts and the reader's marks, and makes like, collect and reply active. */
class PostContentLoader implements PostContentCallback {
	private final NewsDetailActivity activity;

	PostContentLoader(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPostContent(PostsContent content) {
		// Content for a topic other than the current topicId is dropped, so a late answer after a
		// switch cannot paint old counts or re-enable the buttons.
		if (content == null || content.getId() != activity.topicId) {
			return;
		}
		activity.postsContent = content;
		activity.newsDetailZanNumTv.setText(String.valueOf(content.getUpNum()));
		activity.newsDetailCollectNumTv.setText(String.valueOf(content.getCollectCount()));
		activity.newsDetailZanItv.setTextColor(content.getUpYet() == 1 ? Color.RED : Color.GRAY);
		activity.newsDetailCollectItv.setTextColor(content.getIsCollect() == 1 ? Color.RED : Color.GRAY);
		activity.newsDetailZanLayout.setOnClickListener(activity.listener);
		activity.newsDetailCollectLayout.setOnClickListener(activity.listener);
		activity.newsDetailReplyOpLayout.setOnClickListener(activity.listener);
	}
}
