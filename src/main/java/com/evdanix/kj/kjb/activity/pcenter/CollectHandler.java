package com.evdanix.kj.kjb.activity.pcenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.db.MyCollectDao;
import com.evdanix.kj.kjb.entity.MyCollect;

import java.util.ArrayList;

/** Takes a page of my collects from the server, and keeps it on the device. */
class CollectHandler extends Handler {
	private final MyCollectActivity activity;

	CollectHandler(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		if (msg.arg1 != ForumApi.OK) {
			activity.listViewLv.stopRefresh();
			activity.listViewLv.stopLoadMore();
			Toast.makeText(activity, msg.getData().getString("stateInfo"), Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<MyCollect> page = (ArrayList<MyCollect>) msg.obj;
		if (activity.pageIndex == 1) {
			// a first page starts the kept list afresh, so no other user's rows stay
			MyCollectDao.deleteAllMyCollect(activity);
		}
		MyCollectDao.saveMyCollects(activity, page);
		activity.initLvAdapterOrUpdate(page);
	}
}
