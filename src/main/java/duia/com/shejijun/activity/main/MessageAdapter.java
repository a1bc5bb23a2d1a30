/*
 * Lists the notification screen's stored push messages straight from the activity's msgInfoList,
 * so clearing that list and notifying the adapter empties the view.
 */
package duia.com.shejijun.activity.main;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import duia.com.shejijun.R;
import duia.com.shejijun.bean.PushMessageInfo;

/**
 * The stored push messages: each title with the time it was opened.
 */
class MessageAdapter extends BaseAdapter {
    private final MessageNotification activity;

    MessageAdapter(MessageNotification activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be attached before the messages are
        // loaded.
        return activity.msgInfoList == null ? 0 : activity.msgInfoList.size();
    }

    @Override
    public PushMessageInfo getItem(int position) {
        return activity.msgInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message's own id is the row id, not its position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_message, null);
        }
        PushMessageInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_message_title)).setText(info.getTitle());
        // An empty or null openTime leaves the time blank; any other value is read as epoch
        // milliseconds, and text that is not a number throws NumberFormatException.
        String openTime = info.getOpenTime();
        ((TextView) convertView.findViewById(R.id.tv_message_time)).setText(TextUtils.isEmpty(openTime) ? ""
                : DateFormat.format("yyyy-MM-dd HH:mm", Long.parseLong(openTime)));
        return convertView;
    }
}
