/*
 * Final step of email password recovery: takes the email and verification code from the launching
 * Intent, asks for a new password twice, and submits it with type 2. The views bound in initView
 * are used by initOpration, initListener and onClick. Submission happens only after the length,
 * match and network checks all pass. The server reply goes to serverHandler.
 */
package duia.com.shejijun.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.base.BaseActivity;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.ToastUtils;
import duia.com.shejijun.view.ClearEditText;

//新密码设置
public class NewPsdActivity extends BaseActivity {
	private LinearLayout action_bar_back;
	private ImageView iv_bar_right;
	private TextView bar_title;
	private TextView back_title;
	private TextView tv_bar_right;
	private ClearEditText new_passwd;
	private ClearEditText new_passwd_repeat;
	private Button new_passwd_affirm;
	/**
	 * Built with this activity and passed to forgetPassword as the reply target.
	 */
	private Handler serverHandler = new NewPsdHandler(this);
	private String forget_pwd_email;
	private String forget_pwd_code;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_new_psd);
	}

	@Override
	public void initResources() {
		Intent intent = getIntent();
		// getStringExtra returns null for a missing key; both values are passed on to
		// forgetPassword without being checked.
		forget_pwd_email = intent.getStringExtra("forget_pwd_email");
		forget_pwd_code = intent.getStringExtra("forget_pwd_code");
		// Logs the recovery email at error level.
		LogUtils.e("forget_pwd_email:" + forget_pwd_email);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewPsdActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewPsdActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		bar_title = (TextView) findViewById(R.id.bar_title);
		back_title = (TextView) findViewById(R.id.back_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		new_passwd = (ClearEditText) findViewById(R.id.new_passwd);
		new_passwd_repeat = (ClearEditText) findViewById(R.id.new_passwd_repeat);
		new_passwd_affirm = (Button) findViewById(R.id.new_passwd_affirm);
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
		new_passwd_affirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.new_passwd_affirm:
			// Both entries are trimmed before the checks. For example, " 12345 " becomes "12345",
			// has length 5, and is rejected by the six-character minimum.
			String temp_pwd = new_passwd.getText().toString().trim();
			String temp_pwd_repeat = new_passwd_repeat.getText().toString()
					.trim();
			// Checked in order (length, then equality, then network); only the first failure shows
			// a toast.
			if (temp_pwd.length() < 6) {
				ToastUtils.show(this, "请输入至少6位的密码");
			} else if (!temp_pwd.equals(temp_pwd_repeat)) {
				ToastUtils.show(this, "两次输入密码不一致");
			} else if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.show(this,
						this.getResources().getString(R.string.ssx_no_net));
			} else {
				showProgressDialog_SSX(null);
				// temp_pwd_repeat is sent; the equality check above guarantees it matches
				// temp_pwd.
				ServerApi2 api = new ServerApi2();
				// 邮箱忘了密码时修改密码是type传2
				api.forgetPassword(forget_pwd_code, forget_pwd_email,
						temp_pwd_repeat, 2, serverHandler);

			}
			break;

		default:
			break;
		}
	}
}
