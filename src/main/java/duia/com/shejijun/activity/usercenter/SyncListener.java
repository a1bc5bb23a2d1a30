package duia.com.shejijun.activity.usercenter;

import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Refreshes the feedback list when a sync has sent the user's messages or brought replies.
 */
public class SyncListener implements com.umeng.fb.SyncListener {
	private final UmengResActivity activity;

	public SyncListener(UmengResActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveDevReply(List<Reply> replies) {
		if (replies != null && !replies.isEmpty()) {
			activity.adapter.notifyDataSetChanged();
			activity.scrollToBottom();
		}
	}

	@Override
	public void onSendUserReply(List<Reply> replies) {
		activity.adapter.notifyDataSetChanged();
	}
}
