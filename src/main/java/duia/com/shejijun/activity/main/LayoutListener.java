package duia.com.shejijun.activity.main;

import android.view.ViewTreeObserver;

/**
 * Marks the notification screen as laid out, so its window can hold the popups.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MessageNotification activity;

    LayoutListener(MessageNotification activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.isRunning = true;
    }
}
