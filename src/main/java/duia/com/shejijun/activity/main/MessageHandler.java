package duia.com.shejijun.activity.main;

import android.os.Handler;
import android.os.Message;

/**
 * Message 100: the list is empty, so the "no notifications" popup is shown, once the screen is
 * laid out (asked again 500 ms later until then).
 */
class MessageHandler extends Handler {
    private final MessageNotification activity;

    MessageHandler(MessageNotification activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 100 || activity.isFinishing()) {
            return;
        }
        if (activity.isRunning) {
            activity.openNoneDialog();
        } else {
            sendEmptyMessageDelayed(100, 500);
        }
    }
}
