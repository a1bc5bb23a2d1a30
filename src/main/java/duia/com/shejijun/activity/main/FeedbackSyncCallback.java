package duia.com.shejijun.activity.main;

import android.view.View;

import com.helper.PreferenceHelper;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * A new answer to the user's feedback lights the menu's feedback dot until it is read.
 */
class FeedbackSyncCallback implements SyncListener {
    private final HomeActivity activity;

    FeedbackSyncCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        if (replies != null && !replies.isEmpty()) {
            PreferenceHelper.put(activity, "Umeng_Response", true);
            activity.rl_response.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
    }
}
