/*
 * Adapter over the feedback conversation's reply list, read from activity.conversation on every
 * call so notifyDataSetChanged picks up added replies. Each row is a plain TextView. A
 * TYPE_USER_REPLY reply is right-aligned and carries avatarBitmap at its right end; any other
 * reply is left-aligned with no picture.
 */
package duia.com.shejijun.activity.usercenter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umeng.fb.model.Reply;

/**
 * The feedback conversation: the user's messages on the right with the user's picture, the
 * replies on the left.
 */
public class ReplyAdapter extends BaseAdapter {
	private final UmengResActivity activity;

	public ReplyAdapter(UmengResActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.conversation.getReplyList().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.conversation.getReplyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are TextViews made here and are reused; their text, gravity and drawable
		// are all reset below.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		Reply reply = (Reply) getItem(position);
		boolean fromUser = Reply.TYPE_USER_REPLY.equals(reply.type);
		view.setText(reply.content);
		view.setPadding(24, 16, 24, 16);
		view.setGravity(fromUser ? Gravity.RIGHT : Gravity.LEFT);
		// When avatarBitmap is null, user rows show no picture either.
		Drawable avatar = fromUser && activity.avatarBitmap != null
				? new BitmapDrawable(activity.getResources(), activity.avatarBitmap) : null;
		if (avatar != null) {
			// setCompoundDrawables draws nothing without bounds, so the picture gets a 64 by 64
			// pixel box.
			avatar.setBounds(0, 0, 64, 64);
		}
		// Passing null also clears a picture left over from a recycled user row.
		view.setCompoundDrawables(null, null, avatar, null);
		return view;
	}
}
