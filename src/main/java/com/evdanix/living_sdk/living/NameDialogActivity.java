/*
 * Shows a name prompt for a live session that the back key cannot dismiss. On creation it reads
 * the user and live ids from the launching intent and passes them, with the handler, to
 * ServerApi.liveOnlineStartNew. The confirm button returns the shown name and the uuid to the
 * caller under result code 444 and closes. The other two buttons request a nickname change for the
 * current uuid or start an activity by action.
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

public class NameDialogActivity extends Activity {
	/**
	 * Created with a reference to this activity and passed to both ServerApi calls made here.
	 */
	Handler handler = new NameDialogHandler(this);
	Intent intent;
	Context ctx;
	String uuid;
	private int userId;
	private int liveId;
	private TextView tv_change;
	private TextView tv_positive;
	TextView tv_name;
	private TextView tv_refuse;
	String nickName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_name_dialog);
		ctx=this;
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_change = (TextView) findViewById(R.id.tv_change);
		tv_refuse=(TextView) findViewById(R.id.tv_refuse);
		tv_positive=(TextView) findViewById(R.id.tv_positive);
		// Both ids fall back to -1 when the launching intent lacks the extra, and they are passed
		// on unchecked.
		userId = getIntent().getIntExtra("USERID", -1);
		liveId = getIntent().getIntExtra("LIVEID", -1);
		// initData runs before initView, so the request is sent before any button listener is
		// attached.
		initData();
		initView();
		
	}
	
	private void initData() {
		ServerApi api = new ServerApi();
		api.liveOnlineStartNew(userId, liveId,handler);
	}

	private void initView() {
		tv_change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A change request is only sent once uuid holds a value; while uuid is null the
				// click does nothing.
				if (uuid!=null) {
					ServerApi api = new ServerApi();
					api.changeLiveNickname(uuid,handler);
				}
				
			}
		});
		tv_refuse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Refusing does not finish this screen; it opens whatever handles the
				// "com.evdanix.duiaapp" action on top of it.
				intent=new Intent();
				intent.setAction("com.evdanix.duiaapp");
				startActivity(intent);
				
			}
		});
		tv_positive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The name is read at click time, so whatever tv_name shows is returned, even if
				// it is empty; uuid may still be null.
				String name=tv_name.getText().toString();
				intent=new Intent(NameDialogActivity.this,LivingSDKActivity.class);
				intent.putExtra("NickName", name);
				intent.putExtra("UUID", uuid);
				// The caller must check for result code 444 to read the NickName and UUID extras;
				// the component set on the result intent is never used to start anything.
				setResult(444, intent);
				finish();
				
			}
		});
	}
	
	// The back key is swallowed so the dialog cannot be dismissed without a choice
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
