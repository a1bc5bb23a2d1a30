package duia.com.shejijun.activity.inspiration;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1: the liked pictures' page has had its time to load; the progress dialog goes.
 */
public class LikeHandler extends Handler {
    private final InspirationMyLikeActivity activity;

    public LikeHandler(InspirationMyLikeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.dismissProgressDialog();
        }
    }
}
