/*
 * An activity shown as a dialog that lets a viewer confirm a chat-room nickname before joining a
 * live session. On creation it reads the user and live ids from the intent and asks ServerApi to
 * open the online session, with replies delivered to ChatNameHandler. The change button requests
 * another nickname once uuid is known. Confirming returns the shown name and uuid to the caller
 * with result code 777. Refusing fires an implicit intent instead. The back key is swallowed, so
 * one of these buttons is the only way out.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.api.ServerApi;

/**
 * 聊天室输入昵称dialog
 * 
 */
public class ChatNameDialogActivity extends Activity {
	TextView tv_name;
	private TextView tv_positive, tv_refuse;
	private TextView tv_change;
	Intent intent;
	Context ctx;
	private int userId;
	private int liveId;
	/**
	 * Server replies arrive on this handler.
	 */
	Handler handler = new ChatNameHandler(this);
	String uuid;
	String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_name_dialog);
		ctx = this;
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_change = (TextView) findViewById(R.id.tv_change);
		tv_refuse = (TextView) findViewById(R.id.tv_refuse);
		tv_positive = (TextView) findViewById(R.id.tv_positive);
		// If an id is missing from the intent it defaults to -1 and is still passed to the server.
		userId = this.getIntent().getIntExtra("USERID", -1);
		liveId = this.getIntent().getIntExtra("LIVEID", -1);
		initData();
		initView();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		ServerApi api = new ServerApi();
		api.liveOnlineStartNew(userId, liveId, handler);
	}

	private void initView() {
		tv_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until uuid has been set there is nothing to rename, so clicks do nothing.
				if(uuid != null){
					ServerApi api = new ServerApi();
					api.changeLiveNickname(uuid, handler);
				}
			}
		});
		tv_refuse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent();
				// An implicit intent, so whichever activity declares this action in the app
				// handles the refusal.
				intent.setAction("com.evdanix.duiaapp");
				startActivity(intent);
			}
		});
		tv_positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is taken from whatever the label shows; uuid is sent as it is held,
				// which is null if it was never set.
				String nickname = tv_name.getText().toString();
				intent = new Intent(ChatNameDialogActivity.this,LivingSDKActivity.class);
				intent.putExtra("NickName", nickname);
				intent.putExtra("UUID", uuid);
				setResult(777,intent);
				finish();
			}
		});
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes back presses, so the dialog cannot be dismissed without
		// choosing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
