/*
 * Lets the user type a nickname before entering a live class. The user id, live id, an ISBANGOR
 * flag and a package name come from the launching intent, and the keyboard is shown at start.
 * Entering sends the trimmed name to ServerApi.getLiveNickNameOld with this activity's handler, or
 * shows a warning dialog when the name is empty. isKeyBoardShow is shared by every keyboard
 * action, so back first hides the keyboard and only a later press leaves by starting the
 * packageName action.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.util.LivingUtil;

public class SelfNameActivity extends Activity {
	Handler handler = new SelfNameHandler(this);
	Intent intent;
	int userId;
	Context ctx;
	AlertDialog dialog;
	TextView et_nickname;
	private ImageView iv_nickname_back;
	SharedPreferences sp;
	int liveId;
	/**
	 * Set true after the keyboard is shown and false wherever it is hidden; the keyboard itself
	 * never updates it, so it can differ from what is on screen.
	 */
	boolean isKeyBoardShow;
	String name;
	private TextView living_into_classroom;
	 private LinearLayout ll_living_name;
	String packageName;
	/**
	 * Read from the ISBANGOR extra, default false; when true, the back arrow just finishes instead
	 * of launching packageName.
	 */
	boolean isBang;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_activity_selfname);
		ctx=this;
		living_into_classroom = (TextView) findViewById(R.id.living_into_classroom);
		et_nickname=(TextView) findViewById(R.id.et_nickname);
		iv_nickname_back=(ImageView) findViewById(R.id.iv_nickname_back);
		et_nickname.setFocusable(true);
		et_nickname.setFocusableInTouchMode(true);
		ll_living_name=(LinearLayout) findViewById(R.id.ll_living_name);
		userId = getIntent().getIntExtra("USERID", -1);
		liveId = getIntent().getIntExtra("LIVEID", -1);
		isBang = getIntent().getBooleanExtra("ISBANGOR",false);
		// Used later as an intent action when leaving this screen.
		packageName = getIntent().getStringExtra("PACKAGE_NAME");
		initView();
		LivingUtil.WeakKeyDialogShow(ctx, et_nickname);
		// Marked shown right after the call so that the first back press hides the keyboard
		// instead of leaving.
		isKeyBoardShow = true;
	}
	private void initView() {
		living_into_classroom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed before the empty check, so a name of only spaces counts as empty and
				// shows the dialog instead of sending a request.
				name = et_nickname.getText().toString().trim();
				if (name.equals("")) {
					showAlertDialog();
					
				}else {
					ServerApi api=new ServerApi();
					// The activity stays open after sending; nothing in this class finishes it on
					// success.
					api.getLiveNickNameOld(0,userId, liveId, name, handler);
					LivingUtil.WeakKeyDialogHide(ctx, et_nickname);
					isKeyBoardShow = false;
				}
			}
		});
		iv_nickname_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isBang) {
					finish();
				}else {
					if (packageName.equals(LivingSDKActivity.duiaAppPackage)) {
						intent=new Intent();
						intent.setAction(packageName);
						startActivity(intent);
					}else {
						intent=new Intent();
						intent.setAction(packageName);
						startActivity(intent);
					}
				}
				
				// Runs after either branch, so the keyboard is hidden even when the activity
				// finishes or another one starts.
				LivingUtil.WeakKeyDialogHide(ctx, et_nickname);
				isKeyBoardShow = false;
			}
		});
		ll_living_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LivingUtil.WeakKeyDialogHide(ctx, et_nickname);
				isKeyBoardShow = false;
			}
		});
		
	}
	final void showAlertDialog() {
		// Each empty submit builds a new dialog and overwrites the dialog field, which the OK
		// button dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(SelfNameActivity.this);
		LayoutInflater inflater = getLayoutInflater();
		// 引入窗口配置文件,自定义dialogview
		View outerView = inflater.inflate(R.layout.dialog_input_name, null);


		Button btn_ok = (Button) outerView.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});



		dialog = builder.create();
		// 对话框显示
		dialog.setView(outerView, 0, 0, 0, 0);
		dialog.show();
	}
	//修改物理返回键
	@Override
	public void onBackPressed() {
		// While the keyboard is thought open, back only hides it; otherwise it starts the
		// packageName action and finishes, whatever isBang is.
		if(isKeyBoardShow){
			LivingUtil.WeakKeyDialogHide(ctx, et_nickname);
			isKeyBoardShow = false;
		} else{
			Intent intent=new Intent();
			intent.setAction(packageName);
			startActivity(intent);
			finish();
		}
	}
}
