package duia.com.shejijun.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Shows the count of unread customer-service messages in the home's chat bar, which hides when
 * there are none; vip users never see it.
 */
class XnMsgReceiver extends BroadcastReceiver {
    private final HomeActivity activity;

    XnMsgReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.XNMsgsCount = intent.getIntExtra("count", 0);
        if (activity.XNMsgsCount > 0 && !activity.isVip) {
            activity.xn_msg_txt.setText("您有" + activity.XNMsgsCount + "条新消息");
            activity.xn_msg_layout.setVisibility(View.VISIBLE);
        } else {
            activity.xn_msg_layout.setVisibility(View.GONE);
        }
    }
}
