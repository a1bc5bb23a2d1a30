package com.evdanix.kj.kjb.activity;

import android.content.Context;
import android.content.Intent;

import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;

/** Opens a topic's page, as every list of the forum does on a tap. */
public class TopicOpener {

	public static void open(Context context, int topicId) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("topicId", topicId);
		intent.putExtra("isPingLun", false);
		context.startActivity(intent);
	}
}
