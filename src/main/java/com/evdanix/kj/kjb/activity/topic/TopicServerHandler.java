package com.evdanix.kj.kjb.activity.topic;

import android.os.Handler;

/** The topic list's spare handler; its answers all go to TopicLoadHandler. */
class TopicServerHandler extends Handler {

	TopicServerHandler(TopicListActivity activity) {
	}
}
