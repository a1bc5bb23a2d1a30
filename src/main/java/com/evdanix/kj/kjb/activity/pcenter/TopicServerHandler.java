package com.evdanix.kj.kjb.activity.pcenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.db.MyTopicDao;
import com.evdanix.kj.kjb.entity.MyTopic;

import java.util.ArrayList;

/** Takes a page of my topics from the server, and keeps it on the device for offline reading. */
class TopicServerHandler extends Handler {
	private final MyTopicActivity activity;

	TopicServerHandler(MyTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		if (msg.arg1 != ForumApi.OK) {
			Toast.makeText(activity, msg.getData().getString("stateInfo"), Toast.LENGTH_SHORT).show();
			activity.initLvAdapterOrUpdate(null);
			return;
		}
		ArrayList<MyTopic> page = (ArrayList<MyTopic>) msg.obj;
		if (activity.pageIndex == 1) {
			// a first page starts the kept list afresh, so no other user's rows stay
			MyTopicDao.deleteAllMyTopic(activity);
		}
		MyTopicDao.saveAllMyTopicOrCollect(activity, page);
		activity.initLvAdapterOrUpdate(page);
	}
}
