/*
 * One listener serves four views, told apart by id. Back finishes. The bar's right button toggles
 * edit mode on the activity and its adapter. The removal popup's cancel and confirm both close the
 * popup, and confirm also asks to remove the chosen collect.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.view.View;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.api.ForumApi;

/** Back, the edit switch, and the two buttons of the popup that confirms a removal. */
class CollectClickListener implements View.OnClickListener {
	private final MyCollectActivity activity;

	CollectClickListener(MyCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bar_back) {
			activity.finish();
		} else if (id == R.id.bar_right) {
			activity.isEdit = !activity.isEdit;
			activity.rightBar.setText(activity.getString(activity.isEdit ? R.string.finish_edit : R.string.edit));
			// Before the first page builds the adapter, only the activity's flag and the bar text
			// change.
			if (activity.myCollectAdapter != null) {
				activity.myCollectAdapter.isEdit = activity.isEdit;
				activity.myCollectAdapter.notifyDataSetChanged();
			}
		} else if (id == R.id.pop_concel_tv) {
			activity.confirmConcelCollectPop.dismiss();
		} else if (id == R.id.pop_confirm_tv) {
			activity.confirmConcelCollectPop.dismiss();
			activity.showProgressDialog();
			// concelPsition was set by the row's delete button before the popup opened. Its row's
			// id goes to cancelCollect, and the answer goes to serverHandlerCollect.
			int topicId = activity.myCollectAdapter.getItem(activity.concelPsition).getId();
			new ForumApi().cancelCollect(AccountUtils.getUserId(activity), topicId, activity.serverHandlerCollect);
		}
	}
}
