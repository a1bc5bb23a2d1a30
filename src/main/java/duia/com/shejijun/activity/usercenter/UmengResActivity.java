/*
 * Feedback conversation screen built on the Umeng feedback library. onCreate clears the
 * Umeng_Response flag, binds the views and loads the user's local avatar. It then takes the
 * default Conversation, attaches a ReplyAdapter, jumps to the last reply and starts a sync. The
 * back button, send button, scroll and sync callbacks are helper objects constructed with this
 * activity. adapter, avatarBitmap, conversation, contentEdit and feedbackListView are
 * package-visible rather than private.
 */
package duia.com.shejijun.activity.usercenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.helper.PreferenceHelper;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import duia.com.shejijun.R;
import duia.com.shejijun.utils.BitmapUtil2;

public class UmengResActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_umeng_res);

		// Set to false as soon as the screen opens, before any view or conversation is loaded.
		PreferenceHelper.put(this, "Umeng_Response",false);

		initViews();

		loadAvatar();

		// conversation must exist before setSelection reads its reply count. Selecting position
		// size(), one past the last index, moves the list to its end.
		feedbackAgent = new FeedbackAgent(this);
		conversation = feedbackAgent.getDefaultConversation();
		adapter = new ReplyAdapter(this);
		feedbackListView.setAdapter(adapter);// Adapter设置
		feedbackListView.setSelection(conversation.getReplyList().size()); // ListView滚动到最底部
		syncConversation();

	}

	private void loadAvatar() {
		userId = PreferenceHelper.get(this, "User_id", "");
		avatarBitmap = BitmapUtil2.loadBitmap("file://"
				+ Environment.getExternalStorageDirectory() + "/"
				+ "shejijun/picImages" + "/" + "photo" + userId + ".jpg");
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.bar_title);
		backTitleView = (TextView) findViewById(R.id.back_title);
		rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		titleView.setText("意见反馈");
		rightIcon.setVisibility(View.GONE);
		backTitleView.setText("返回");
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		backLayout.setOnClickListener(new BackClickListener(this));
		feedbackListView = (ListView) findViewById(R.id.feedbacklistview);
		contentEdit = (EditText) findViewById(R.id.umeng_fb_send_content);
		sendLayout = (LinearLayout) findViewById(R.id.fd_send);
		sendLayout.setOnClickListener(new SendClickListener(this));
	}

	/**
	 * Posting defers the scroll until the list has handled work already queued, such as a pending
	 * layout, so newly added rows are in place.
	 */
	final void scrollToBottom() {
		feedbackListView.post(new ScrollToBottomRunnable(this));
	}

	/**
	 * 同步开发者回复的消息。
	 */
	final void syncConversation() {
		conversation.sync(new SyncListener(this));
	}

	BaseAdapter adapter;
	Bitmap avatarBitmap;
	Conversation conversation;
	EditText contentEdit;
	ListView feedbackListView;

	private FeedbackAgent feedbackAgent;

	private LinearLayout sendLayout;
	private TextView titleView;
	private TextView backTitleView;
	private ImageView rightIcon;
	private LinearLayout backLayout;
	private String userId;
	
	/**
	 * The home item closes the screen and reports the event as handled. Every other item returns
	 * the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
            }
            break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
	}
	
}
