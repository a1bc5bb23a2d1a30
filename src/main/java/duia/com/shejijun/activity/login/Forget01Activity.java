/*
 * Collects an email address for password recovery, checks it locally, and asks the server to send
 * a recovery email. initView binds the views that initOpration and initListener then use, so it
 * must run before them. onClick checks the input and hands the request to ServerApi2 along with
 * serverHandler, which holds a reference to this activity. Analytics page timing starts in
 * onResume and ends in onPause.
 */
package duia.com.shejijun.activity.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;
import duia.com.shejijun.view.EmailAutoCompleteTextView;

//忘记密码-邮箱输入
public class Forget01Activity extends BaseActivity {
	private LinearLayout action_bar_back;
	private ImageView iv_bar_right;
	private TextView bar_title;
	private TextView back_title;
	private Button forget_passwd_next;
	EmailAutoCompleteTextView email;

	/**
	 * One handler per activity instance, built with this activity, and passed to sendForgetEmail
	 * as the target for the server's reply.
	 */
	private Handler serverHandler = new ForgetEmailHandler(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_forget01);

	}

	@Override
	public void initResources() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Forget01Activity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as onPageStart in onResume, so the start and end events pair up.
		MobclickAgent.onPageEnd("Forget01Activity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		forget_passwd_next = (Button) findViewById(R.id.forget_passwd_next);
		email = (EmailAutoCompleteTextView) findViewById(R.id.email);
	}

	@Override
	public void initOpration() {

		bar_title.setText("忘记密码");
		back_title.setText("返回");
		iv_bar_right.setVisibility(View.INVISIBLE);

	}

	@Override
	public void initListener() {
		action_bar_back.setOnClickListener(this);
		forget_passwd_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.forget_passwd_next:
			// Trimming makes a whitespace-only entry count as empty: "   " becomes "" and gets the
			// empty-email toast.
			String emailStr = email.getText().toString().trim();
			// The checks run in order (empty, then network, then format), and only the first
			// failure shows a toast; nothing is sent unless all three pass.
			if (TextUtils.isEmpty(emailStr)) {
				ToastUtils.show(this, "邮箱不能为空");
			} else if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.show(this,
						this.getResources().getString(R.string.ssx_no_net));
			} else if (!NetworkUtils.isEmailValid(emailStr)) {
				ToastUtils.show(this, "邮箱格式不正确");
			} else {
				// The keyboard is hidden and the progress dialog shown before the request starts;
				// this class never dismisses the dialog.
				hintKbTwo();
				showProgressDialog_SSX(null);
				ServerApi2 api = new ServerApi2();
				api.sendForgetEmail(emailStr, serverHandler);

			}
			break;

		default:
			break;
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus() returns null when no view has focus, and the inner check skips a null
		// window token, so hideSoftInputFromWindow only runs with a real token.
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
