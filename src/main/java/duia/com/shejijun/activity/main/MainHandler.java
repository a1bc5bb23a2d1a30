package duia.com.shejijun.activity.main;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the banner: message 200 moves it on by one picture and asks again after the delay, while
 * the menu is closed; message 100 (the menu opened) stops it.
 */
class MainHandler extends Handler {
    private final HomeActivity activity;

    MainHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            removeMessages(200);
        } else if (msg.what == 200) {
            removeMessages(200);
            if (activity.homePicAdapter == null || activity.homePicAdapter.getCount() == 0 || activity.id_menu.isMenuShown()) {
                return;
            }
            int next = (activity.mainGallery.getSelectedItemPosition() + 1) % activity.homePicAdapter.getCount();
            activity.mainGallery.setSelection(next, true);
            sendEmptyMessageDelayed(200, activity.DELAY_DEFAULT);
        }
    }
}
