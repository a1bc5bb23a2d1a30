/*
 * Starts the message web screen for the tapped stored message, passing its id, its title, its full
 * image URL and the message object itself.
 */
package duia.com.shejijun.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import duia.com.shejijun.bean.PushMessageInfo;
import duia.com.shejijun.config.ApiConfig;

/**
 * A tap on a stored message opens its page again.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final MessageNotification activity;

    ItemClickListener(MessageNotification activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes msgInfoList directly, which holds while the list view is backed by
        // MessageAdapter over that same list.
        PushMessageInfo info = activity.msgInfoList.get(position);
        Intent intent = new Intent(activity, WebMessageShowActivity.class);
        intent.putExtra("htmlID", info.getId());
        intent.putExtra("title", info.getTitle());
        intent.putExtra("imgUrl", ApiConfig.getInstance().getImageUrl(info.getImage()));
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }
}
