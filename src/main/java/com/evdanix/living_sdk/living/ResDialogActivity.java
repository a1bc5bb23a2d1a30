/*
 * Collects a comment in a full-screen dialog. The edit box gets focus on creation and is prefilled
 * from the COMTENT_TEXT extra. The surrounding InputMethodLayout reports keyboard state, and a
 * closing report makes getText return the typed text as COMTENT with result code 258, then finish.
 * Tapping the layout drops focus and hides the keyboard, and the back key closes without returning
 * a result.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evdanix.living_sdk.R;
import com.evdanix.xn.InputMethodLayout;

public class ResDialogActivity extends Activity {
	private Intent intent;
	private Context ctx;
	EditText et_comment;
	private InputMethodLayout layout_comment;
	private SharedPreferences sharedPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature has to be called before setContentView, so it comes first here.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_comment_dialog);
		ctx=this;
		et_comment=(EditText) findViewById(R.id.et_comment);
		layout_comment=(InputMethodLayout) findViewById(R.id.hello_every_layout);
		et_comment.setFocusable(true);
		et_comment.setFocusableInTouchMode(true);
		et_comment.requestFocus();
		initView();
		// The extra key is spelled COMTENT_TEXT; a caller using any other key gets an empty box.
		String content = getIntent().getStringExtra("COMTENT_TEXT");
		if (content!=null) {
			et_comment.setText(content);
		}
		}
	private void initView() {
		layout_comment.setOnkeyboarddStateListener(new InputMethodLayout.onKeyboardsChangeListener() {
			
			@Override
			public void onKeyBoardStateChange(int state) {
				// Hiding the keyboard submits the typed comment
				switch (state) {
				// -2 is treated as the keyboard closing and -3 as it opening; any other state is
				// ignored.
				case -2:
					System.out.println("关闭键盘");
					getText();
					break;

				case -3:
					System.out.println("打开键盘");
					break;
				}
				
			}
		});
		layout_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Focus is dropped before the keyboard is hidden, and focusability is not restored
				// anywhere in this class.
				et_comment.setFocusable(false);
				et_comment.setFocusableInTouchMode(false);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
	}
	public void getText() {
		String content=et_comment.getText().toString();
		// Only the COMTENT extra and code 258 matter to the caller; the target class on this
		// result intent is not used.
		intent=new Intent(this,LivingCommentFragment.class);
		intent.putExtra("COMTENT", content);
		setResult(258, intent);
		finish();
		// Called after finish() to replace the default exit animation.
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
        	// Back finishes without setResult, so the caller gets a cancelled result and the typed
        	// text is discarded.
        	finish();
                return true;
            // These keys are consumed so they do nothing while the dialog is open.
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_SYM:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
