package duia.com.shejijun.activity.main;

import android.view.View;

/**
 * Clears all of the product's stored messages: they are marked read and leave the list.
 */
class DialogConfirmListener implements View.OnClickListener {
    private final MessageNotification activity;

    DialogConfirmListener(MessageNotification activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.jPushMsgDao.update(activity.skuId);
        activity.msgInfoList.clear();
        activity.adapter.notifyDataSetChanged();
        activity.popDialog.dismiss();
    }
}
