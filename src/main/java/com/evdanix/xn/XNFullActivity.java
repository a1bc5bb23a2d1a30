/*
 * Full-screen variant of the chat screen. It shows the sdk_chat_top header instead of top_bar and
 * styles that header from the "xnsetting" shared preferences, falling back to built-in colours and
 * images when a key is absent. initViews does all lookups, styling, click wiring and layout in one
 * pass after the base onCreate. The chat area is pinned between the header and the input bar and
 * scrolled to its last row. The back key hides the keyboard and finishes.
 */
package com.evdanix.xn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chatsdk.res.R;

import cn.xiaoneng.activity.ChatActivity;

public class XNFullActivity extends ChatActivity {

	private InputMethodLayout rootLayout;
	private RelativeLayout sdkChatTop;
	private RelativeLayout topBar;
	private RelativeLayout topLayout;
	private RelativeLayout finishLayout;
	private ImageView finishImage;
	private ImageView overImage;
	private TextView finishText;

	private TextView usernameText;
	private ListView chatListView;

	private long startTime;

	private int screenWidth, screenHeight;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		startTime = System.currentTimeMillis();
		initViews();
	}

	/**
	 * 初始化View
	 */
	public void initViews() {
		screenWidth = ChatScreenUtils.getScreenWidth(this);
		screenHeight = ChatScreenUtils.getScreenHeight(this);
		rootLayout = (InputMethodLayout) findViewById(R.id.root_layout);
		sdkChatTop = (RelativeLayout) findViewById(R.id.sdk_chat_top);
		topBar = (RelativeLayout) findViewById(R.id.top_bar);
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		chatListView = (ListView) findViewById(R.id.chatListView);
		usernameText = (TextView) findViewById(R.id.tv_chat_username);
		finishImage = (ImageView) findViewById(R.id.sdk_chat_finsh);
		overImage = (ImageView) findViewById(R.id.over_chat);
		finishText = (TextView) findViewById(R.id.sdk_chat_finsh_txt);
		finishLayout =  (RelativeLayout) findViewById(R.id.rl_finish);

		sdkChatTop.setVisibility(View.VISIBLE);
		topBar.setVisibility(View.GONE);
		SharedPreferences xnsetting = getSharedPreferences("xnsetting",
				Context.MODE_PRIVATE);

		// Colours are ARGB ints. The defaults are opaque black for the header and opaque white for
		// the title, and finishText uses the same title key so the title and label match.
		sdkChatTop.setBackgroundColor(xnsetting.getInt("barlayoutcolor",
				0xFF000000));
		usernameText.setTextColor(xnsetting.getInt("bartitlecolor", 0xFFFFFFFF));
		xnsetting.getInt("barbackimg", R.drawable.xn_topreturn);
		// The stored value is a drawable resource id, with xn_topreturn and over as the fallbacks.
		finishImage.setImageResource(xnsetting.getInt("barbackimg",
				R.drawable.xn_topreturn));
		overImage.setImageResource(xnsetting.getInt("baroverimg",
				R.drawable.over));
		finishText.setTextColor(xnsetting.getInt("bartitlecolor", 0xFFFFFFFF));

		// finishText stays hidden unless bbtvisible was saved as true, while overImage shows
		// unless baroverimgvisible was saved as false.
		boolean bbtvisible = xnsetting.getBoolean("bbtvisible", false);
		if (bbtvisible) {
			finishText.setVisibility(View.VISIBLE);
		} else {
			finishText.setVisibility(View.GONE);
		}
		boolean baroverimgvisible = xnsetting.getBoolean("baroverimgvisible",
				true);
		if (baroverimgvisible) {
			overImage.setVisibility(View.VISIBLE);
		} else {
			overImage.setVisibility(View.GONE);
		}

		/*
		 * 关闭聊天按钮点击事件
		 */
		finishLayout.setOnClickListener(new FinishClickListener(this));

		// The layout fills the space between header and input bar.
		final RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		localLayoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_input);
		localLayoutParams.addRule(RelativeLayout.BELOW, R.id.sdk_chat_top);

		applyLayoutParams(localLayoutParams);
		/*
		 * 底部对话框背景色
		 */
		this.rootLayout.setBackgroundColor(0xFFF3F3F7);
		/*
		 * 列表背景色
		 */
		this.chatListView.setBackgroundColor(0xFFF0F0F0);
		this.chatListView.setOnItemLongClickListener(new LongClickListener(this));
	}

	/**
	 * 布局强制在底部
	 */
	private void applyLayoutParams(RelativeLayout.LayoutParams layoutParams) {
		// Margins are cleared so the area sits flush between its two anchors, rl_input below and
		// sdk_chat_top above.
		layoutParams.setMargins(0, 0, 0, 0);
		topLayout.setLayoutParams(layoutParams);
		// This runs at setup time. If the list is still empty then, scrollToBottom does nothing.
		scrollToBottom();
	}

	/**
	 * 滑动到底部
	 */
	private void scrollToBottom() {
		try {
			int i = chatListView.getCount();
			if (i > 0) {
				chatListView.setSelection(i - 1);
			}
		} catch (Exception e) {
			com.lidroid.xutils.util.LogUtils.e("e:" + e);
		}
	}

	/**
	 * 退出当前界面
	 */
	final void exitChat() {
		// The soft keyboard is hidden before finish. Unlike XNActivity, no exit animation is set
		// here.
		ChatScreenUtils.hideKeyboard(this);
		finish();
	}

	/**
	 * back 键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed with true after exitChat, so the inherited handling does not run for
		// it. Other keys go to ChatActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitChat();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
