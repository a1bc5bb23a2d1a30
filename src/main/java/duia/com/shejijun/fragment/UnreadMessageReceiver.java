package duia.com.shejijun.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the red point on the wall's chat button while customer service has unread messages.
 */
public class UnreadMessageReceiver extends BroadcastReceiver {
    private final InspirationFragment fragment;

    public UnreadMessageReceiver(InspirationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.mScrollView != null) {
            fragment.mScrollView.setRedPoint(intent.getIntExtra("count", 0));
        }
    }
}
