/*
 * Lists stored push messages for the current course and lets the user clear them through a
 * confirmation popup. setContentLayout reads skuId (default 7) and copies that course's messages
 * from JPushMsgDao into msgInfoList before inflating the layout. initOpration then attaches a
 * MessageAdapter, or posts message 100 to MessageHandler when the list is empty. The clear button
 * opens the dialog_remove popup only when messages exist, and openNoneDialog shows dialog_none.
 * The handler, listeners and adapter all receive this activity; onDestroy dismisses both popups
 * and clears the list.
 */
package duia.com.shejijun.activity.main;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.bean.PushMessageInfo;
import duia.com.shejijun.db.JPushMsgDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要通知
 */
public class MessageNotification extends BaseActivity{

	private ListView listView;
	
	private TextView tv_bar_right;
	
	private Handler handler = new MessageHandler(this);
	
	private LinearLayout bar_back;
	private TextView bar_title;
	private ImageView iv_bar_right;
	private LinearLayout rl_all;
	
	PopupWindow popDialog = null;
	PopupWindow popNoneDialog = null;
	
	MessageAdapter adapter;
	
	List<PushMessageInfo> msgInfoList;
	JPushMsgDao jPushMsgDao;
	
	boolean isRunning = false;
	
	/**
	 * Holds the course id read in setContentLayout, 7 when none has been stored.
	 */
	int skuId = 0;

	@Override
	public void setContentLayout() {
		msgInfoList = new ArrayList<PushMessageInfo>();
		jPushMsgDao = new JPushMsgDao(MessageNotification.this);
		
		skuId = PreferenceHelper.getInt(getApplicationContext(), "skuId", 7);
		// An empty result leaves msgInfoList empty, which initOpration treats as the no-message
		// case.
		msgInfoList.addAll(jPushMsgDao.getMsgInfoList(skuId));
		
		setContentView(R.layout.activity_messagenotification);
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.message_list);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		bar_title = (TextView) findViewById(R.id.bar_title);
		rl_all = (LinearLayout) findViewById(R.id.ll_all);

		bar_title.setText("重要通知");
		tv_bar_right.setText("清空");
		tv_bar_right.setTextColor(getResources().getColor(R.color.text_55));
		tv_bar_right.setVisibility(View.VISIBLE);
		iv_bar_right.setVisibility(View.GONE);
		
		 // Registered on rl_all, which is also the anchor both popups are shown on; a global
		 // layout listener fires on every layout pass until removed.
		 rl_all.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
	}

	@Override
	public void initOpration() {
		if (msgInfoList.size()>0) {
			adapter = new MessageAdapter(MessageNotification.this);
			listView.setAdapter(adapter);
		} else {
			// With no messages no adapter is set, and the empty case goes to the handler as
			// message 100 after 500 ms.
			handler.sendEmptyMessageDelayed(100, 500);
		}
	}

	@Override
	public void initListener() {
		bar_back.setOnClickListener(this);
		tv_bar_right.setOnClickListener(this);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void initResources() {}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.tv_bar_right:
			// An empty list makes the clear button do nothing.
			if (msgInfoList.size() > 0) {
				openDialog();
			}
			
			break;
		}
	}

	/**
	 * 当消息列表为空时显示
	 */
	final void openNoneDialog() {
		View contentView = LayoutInflater.from(MessageNotification.this).inflate(R.layout.dialog_none, null);
		TextView pop_confirm_tv = (TextView) contentView.findViewById(R.id.pop_confirm_tv);
		// MATCH_PARENT in both directions at offset 0,0 makes the popup cover the window. rl_all
		// must already be attached to a window, or showAtLocation throws.
		popNoneDialog = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		popNoneDialog.showAtLocation(rl_all, Gravity.NO_GRAVITY, 0, 0);

		pop_confirm_tv.setOnClickListener(new NoneDialogConfirmListener(MessageNotification.this));
	}

	/**
	 * 显示对话框
	 */
	private void openDialog() {
		View contentView = LayoutInflater.from(MessageNotification.this).inflate(R.layout.dialog_remove, null);
		TextView pop_confirm_tv = (TextView) contentView.findViewById(R.id.pop_confirm_tv);
		TextView pop_concel_tv = (TextView) contentView.findViewById(R.id.pop_concel_tv);
		// Each call builds a new popup and keeps it in popDialog so that onDestroy can dismiss it.
		popDialog = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		popDialog.showAtLocation(rl_all, Gravity.NO_GRAVITY, 0, 0);

		pop_confirm_tv.setOnClickListener(new DialogConfirmListener(MessageNotification.this));
		pop_concel_tv.setOnClickListener(new DialogCancelListener(MessageNotification.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A popup still showing is dismissed so it does not remain on screen after the activity's
		// window is gone.
		if (popDialog != null) {
			popDialog.dismiss();
			popDialog = null;
		}
		if (popNoneDialog != null) {
			popNoneDialog.dismiss();
			popNoneDialog = null;
		}
		if (msgInfoList != null) {
			// The list is nulled after clearing, so nothing may read msgInfoList once onDestroy
			// has run.
			msgInfoList.clear();
			msgInfoList = null;
		}
	}
}
