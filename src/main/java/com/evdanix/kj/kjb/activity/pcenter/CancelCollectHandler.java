/*
 * Handles the answer to removing a collect. It toasts stateInfo either way. On success it drops
 * the row at concelPsition from the adapter, from allMyTopicOrCollect and, by the row's id, from
 * MyCollectDao's store, then redraws.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.db.MyCollectDao;
import com.evdanix.kj.kjb.entity.MyCollect;

/** Takes the answer to removing a collect: the row goes, from the list and the device. */
class CancelCollectHandler extends Handler {
	private final MyCollectActivity activity;

	CancelCollectHandler(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		Toast.makeText(activity, msg.getData().getString("stateInfo"), Toast.LENGTH_SHORT).show();
		// The bound check keeps a position from a list that has since shrunk from throwing.
		if (msg.arg1 == ForumApi.OK && activity.concelPsition < activity.myCollectAdapter.collects.size()) {
			MyCollect removed = activity.myCollectAdapter.collects.remove(activity.concelPsition);
			activity.allMyTopicOrCollect.remove(removed);
			MyCollectDao.deleteMyCollect(activity, removed.getId());
			activity.myCollectAdapter.notifyDataSetChanged();
		}
	}
}
