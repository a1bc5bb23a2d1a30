/*
 * Starts the live screen's animator set when message 2 arrives, ignoring it once the screen is
 * finishing and ignoring every other message code.
 */
package duia.com.shejijun.activity.main;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2 shakes the red packet once.
 */
class LivingHandler extends Handler {
    private final LivingActivity activity;

    LivingHandler(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2 && !activity.isFinishing()) {
            activity.animSetXY.start();
        }
    }
}
