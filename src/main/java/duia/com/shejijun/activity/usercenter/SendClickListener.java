/*
 * Feedback send button. The trimmed text is checked, the field is cleared, the reply is added to
 * the conversation, and the list is refreshed and scrolled. The sync comes last, so it sends the
 * reply just added.
 */
package duia.com.shejijun.activity.usercenter;

import android.text.TextUtils;
import android.view.View;

import duia.com.shejijun.utils.ToastUtils;

/**
 * Adds the typed feedback to the conversation and sends it.
 */
public class SendClickListener implements View.OnClickListener {
	private final UmengResActivity activity;

	public SendClickListener(UmengResActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.contentEdit.getText().toString().trim();
		// Input that is only whitespace trims to empty and just shows a prompt.
		if (TextUtils.isEmpty(content)) {
			ToastUtils.show(activity, "请输入反馈内容");
			return;
		}
		activity.contentEdit.getEditableText().clear();
		activity.conversation.addUserReply(content);
		activity.adapter.notifyDataSetChanged();
		activity.scrollToBottom();
		activity.syncConversation();
	}
}
