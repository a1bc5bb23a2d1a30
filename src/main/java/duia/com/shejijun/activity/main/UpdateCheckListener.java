package duia.com.shejijun.activity.main;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * The home screen's update check: an offered update shows in the agent's own dialog, so nothing
 * more is done here.
 */
class UpdateCheckListener implements UmengUpdateListener {
    private final HomeActivity activity;

    UpdateCheckListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
    }
}
