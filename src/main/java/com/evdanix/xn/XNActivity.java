/*
 * Customises the chat screen inherited from ChatActivity by wiring its own listeners for keyboard
 * changes, background and top-bar taps, and long presses on messages, and by deciding how the back
 * key leaves the chat. Keyboard state is kept in ChatPreferences under "open_keybroad".
 * onKeyboardOpen and onKeyboardClose write it, and handleExit reads it. One LayoutParams object,
 * built in initViews, is handed to KeyboardChangeListener and reused for rl_top on each open and
 * close.
 */
package com.evdanix.xn;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chatsdk.res.R;

import cn.xiaoneng.activity.ChatActivity;

public class XNActivity extends ChatActivity {



	RelativeLayout topLayout;
	int screenWidth, screenHeight;

	private long startTime;
	private long clickTime;

	private ListView chatListView;
	private EditText sendEditText;

	private RelativeLayout topBar;
	private InputMethodLayout rootLayout;
	private FrameLayout leaveLayout;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// handleExit compares against this time to keep the user on the screen for the first 5
		// seconds while leave_sf is visible.
		startTime = System.currentTimeMillis();
		initViews();
	}

	public void initViews() {
		screenWidth = ChatScreenUtils.getScreenWidth(this);
		screenHeight = ChatScreenUtils.getScreenHeight(this);
		topBar = (RelativeLayout) findViewById(R.id.top_bar);
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		leaveLayout = (FrameLayout) findViewById(R.id.leave_sf);
		chatListView = (ListView) findViewById(R.id.chatListView);
		sendEditText = (EditText) findViewById(R.id.et_sendmessage);

		ChatScreenUtils.initEditText(sendEditText);

		// The layout fills the space above the input bar rl_input.
		final RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		localLayoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_input);
		rootLayout = (InputMethodLayout) findViewById(R.id.root_layout);
		rootLayout
				.setOnkeyboarddStateListener(new KeyboardChangeListener(this,
						localLayoutParams));
		rootLayout.setOnClickListener(new BackgroundClickListener(this));
		topBar.setOnClickListener(new TopBarClickListener(this));
		chatListView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	// 软键盘打开
	final void onKeyboardOpen(RelativeLayout.LayoutParams localLayoutParams) {

		ChatPreferences.putString(this, "open_keybroad", "open");
		// The top margin is zero while the keyboard is up. onKeyboardClose restores a 280dp top
		// margin, converted to pixels by ChatScreenUtils.dip2px.
		localLayoutParams.setMargins(0, 0, 0, 0);
		topLayout.setLayoutParams(localLayoutParams);
		new Thread(new KeyboardOpenRunnable(this, localLayoutParams)).start();
	}

	// 软键盘关闭
	final void onKeyboardClose(RelativeLayout.LayoutParams localLayoutParams) {
		ChatPreferences.putString(this, "open_keybroad", "close");
		localLayoutParams.setMargins(0, ChatScreenUtils.dip2px(this, 280.0F), 0, 0);
		topLayout.setLayoutParams(localLayoutParams);
		new Thread(new KeyboardCloseRunnable(this, localLayoutParams)).start();
	}

	/**
	 * 滑动到底部
	 */
	final void scrollToBottom() {
		try {
			int i = chatListView.getCount();
			// An empty list is skipped, because there is no last row to select. Any exception is
			// only logged, so a failed scroll does not reach the caller.
			if (i > 0) {
				chatListView.setSelection(i - 1);
			}
		} catch (Exception e) {
			com.lidroid.xutils.util.LogUtils.e("e:" + e);
		}
	}

	// 关闭聊天界面
	public void handleExit() {
		// The stored string decides this branch, not the live keyboard, and a missing value counts
		// as closed.
		boolean keyboardOpen = "open".equals(ChatPreferences.getString(this, "open_keybroad",
				"close"));
		if (keyboardOpen) {
			ChatScreenUtils.hideKeyboard(this);
		} else if (leaveLayout.getVisibility() == View.VISIBLE) {
			clickTime = System.currentTimeMillis();
			// Example: if back is pressed 3000 ms after onCreate, 3000 < 5000, so a connecting
			// toast shows and the screen stays. At 6000 ms the screen finishes.
			if (clickTime - startTime < 5000L) {
				Toast.makeText(this, "正在连接，请稍等...", Toast.LENGTH_SHORT).show();
			} else {
				// The transition is overridden right after finish so the close uses the
				// push_buttom animations.
				finish();
				overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			}
		} else {
			finish();
			overridePendingTransition(R.anim.push_buttom_in,
					R.anim.push_buttom_out);
		}
	}

	// back键返回
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean flag = false;
		// Returning true consumes it so the default finish does not also run.
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			handleExit();
			flag = true;
		} else {
			flag = super.onKeyDown(paramInt, paramKeyEvent);
		}
		return flag;
	}



}
