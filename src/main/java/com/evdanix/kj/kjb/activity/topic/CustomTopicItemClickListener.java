package com.evdanix.kj.kjb.activity.topic;

/** A tap on one of the banner's topics opens it. */
class CustomTopicItemClickListener extends TopicItemClickListener {

	CustomTopicItemClickListener(CustomTopicActivity activity) {
		super(activity);
	}
}
