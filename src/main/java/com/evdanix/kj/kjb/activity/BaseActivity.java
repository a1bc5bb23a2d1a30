/*
 * Gives forum screens one lazily built progress dialog, which the show and dismiss calls share,
 * and short toasts. onDestroy dismisses the dialog before the window goes.
 */
package com.evdanix.kj.kjb.activity;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/** The forum screens' base: a progress dialog while the server is asked, and toasts. */
public class BaseActivity extends FragmentActivity {
	private ProgressDialog progressDialog;

	public void showProgressDialog() {
		// The dialog is built once and reused, so repeated shows never stack dialogs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		// Shows nothing for a finishing activity, whose window may already be gone.
		if (!isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
	}
}
