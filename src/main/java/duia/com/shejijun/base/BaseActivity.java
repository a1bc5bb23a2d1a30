/*
 * Base for the app's activities. onCreate sets up the title bar and fullscreen flags, registers
 * the activity in SoftApplication.activityStack, then calls five abstract hooks in a fixed order
 * (layout, objects, view lookup, view setup, listeners) for subclasses to fill in. One
 * progressDialog field is shared by the show and dismiss helpers, and each show helper first
 * closes a dialog that is showing. onDestroy closes that dialog and unregisters the activity.
 * Screen-size and toast helpers are also offered to subclasses.
 */
package duia.com.shejijun.base;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import duia.com.shejijun.R;
import duia.com.shejijun.application.SoftApplication;

/**
 * 所有Activity的父类
 *
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * The application context cast to SoftApplication in onCreate. It is null before that, so
	 * subclasses can rely on it only from their hooks onward.
	 */
	protected SoftApplication softApplication;
	protected Resources resources;
	/**
	 * The single dialog used by every showProgressDialog variant, dismissProgressDialog and
	 * onDestroy. A dialog from createProgressDialog is never stored here.
	 */
	private ProgressDialog progressDialog;

	/**
	 * 是否全屏
	 */
	public boolean isAllowFullScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.resources = getResources();
		this.softApplication = (SoftApplication) this.getApplicationContext();
		SoftApplication.activityStack.add(this);
		// isAllowFullScreen is read at this point, so a subclass has to set it in a field
		// initializer, in its constructor or before calling super.onCreate. Both branches remove
		// the title bar.
		if (isAllowFullScreen) {
			this.setFullScreen(true);
		} else {
			this.setFullScreen(false);
		}

		// requestWindowFeature throws once content has been set, which is why setFullScreen runs
		// before setContentLayout.
		this.setContentLayout();// 布局文件

		// Objects come first, then view lookup, which needs the layout set above, then view setup
		// and listener binding, which both use the views found by initView.
		this.initResources();// 初始化对象
		this.initView();// 根据id找到控件
		this.initOpration();// 对控件进行操作
		this.initListener();// 绑定监听
	}


	/**
	 * 初始化对象
	 */
	public abstract void initResources();

	/**
	 * 控件相关
	 */
	public abstract void initView();


	/**
	 * 对于控件进行操作
	 */
	public abstract void initOpration();

	/**
	 * 绑定监听
	 */
	public abstract void initListener();


	/**
	 * 设置布局
	 */
	public abstract void setContentLayout();


	/**
	 * 获取屏幕的宽度（像素）
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		// Fills a fresh DisplayMetrics from the default display on each call, so the value follows
		// the current orientation. getScreenHeight uses the same steps.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	/**
	 * 获取屏幕的高度（像素）
	 */
	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * 设置是否全屏
	 *
	 */
	public void setFullScreen(boolean flag) {
		// true also sets FLAG_FULLSCREEN, which hides the status bar. This only works before any
		// content is set, as onCreate does it.
		if (flag) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	/**
	 * 短时间提示
	 */
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间提示
	 */
	public void showToastLong(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 短时间提示
	 */
	public void showToast(int rId) {
		// rId is a string resource id that Toast looks up. An unknown id throws
		// Resources.NotFoundException.
		Toast.makeText(this, rId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间提示
	 */
	public void showToastLong(int rId) {
		Toast.makeText(this, rId, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onDestroy() {
		// Closes a still-showing dialog while the window exists. The activity leaves activityStack
		// only after the framework's onDestroy has run.
		dismissProgressDialog();
		super.onDestroy();
		SoftApplication.activityStack.remove(this);
	}

	/**
	 * 弹出默认进度条
	 */
	public void showProgressDialog() {
		// A dialog that is showing is closed before the field is replaced.
		dismissProgressDialog();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中...");
		try {
			// The dialog is not shown while the activity is finishing. A BadTokenException from a
			// dead window is printed and swallowed, and the unshown dialog stays in the field.
			if (!(null == progressDialog) && !this.isFinishing()) {
				progressDialog.show();
			}
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出自定义进度条
	 */
	public void showProgressDialog(String text) {
		dismissProgressDialog();
		progressDialog = new ProgressDialog(this);
		// Unlike the styled variants, the text goes into the standard message slot of the dialog.
		progressDialog.setMessage(text);
		try {
			if (!(null == progressDialog) && !this.isFinishing()) {
				progressDialog.show();
			}
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}
	public void showProgressDialog_SSX(String text) {
		// Key events on this dialog, including back, go to keyListener.
		LoadingDialogKeyListener keyListener = new LoadingDialogKeyListener(this);
		dismissProgressDialog();
		// Styled with R.style.MyDialog. Back (through keyListener) can cancel it, but a touch
		// outside cannot.
		progressDialog = new ProgressDialog(this, R.style.MyDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(keyListener);
		progressDialog.setCancelable(true);// 确定进度条可用返回键取消
		if (null != progressDialog && !isFinishing()) {
			progressDialog.show();
		}
		// The content is set after show because the dialog installs its own layout when it is
		// first shown, which would replace a view set earlier. If the activity was finishing, the
		// view goes onto an unshown dialog.
		View inflate = View.inflate(this,R.layout.dialog_loading_process,null);
		progressDialog.setContentView(inflate);
		// Null or empty text falls back to the default label, so "" shows 加载中....
		if(text!=null&&!text.equals("")){
			TextView tv = (TextView) inflate.findViewById(R.id.tv_show);
			tv.setText(text);
		}
		else{
			TextView tv = (TextView) inflate.findViewById(R.id.tv_show);
			tv.setText("加载中...");
		}
	}
	/**
	 * 等待进度条
	 */
	public void showProgressDialog2() {
		// Same setup as showProgressDialog_SSX, but with WaitDialogKeyListener and no text, so
		// tv_show keeps whatever the layout gives it.
		WaitDialogKeyListener keyListener = new WaitDialogKeyListener(this);

		dismissProgressDialog();
		progressDialog = new ProgressDialog(this, R.style.MyDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(keyListener);
		progressDialog.setCancelable(true);// 确定进度条可用返回键取消
		if (null != progressDialog && !isFinishing()) {
			progressDialog.show();
		}
		View inflate = View.inflate(this,R.layout.dialog_loading_process,null);
		progressDialog.setContentView(inflate);

	}

	/**
	 * 弹出自定义进度条 返回对象
	 */
	public ProgressDialog createProgressDialog(String text) {
		// The caller owns this dialog: it is neither shown nor stored in progressDialog, so
		// dismissProgressDialog and onDestroy never close it.
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(text);
		return progressDialog;
	}

	/**
	 * 消除进度条
	 */
	public void dismissProgressDialog() {
		// Nothing happens when no dialog is showing, and the field then keeps its dialog.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Cleared so that later show calls and onDestroy find no dialog to close.
			progressDialog = null;
		}
	}

}
