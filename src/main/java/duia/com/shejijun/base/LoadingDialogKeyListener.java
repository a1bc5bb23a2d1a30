package duia.com.shejijun.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the loading dialog: back closes the dialog and leaves the screen open.
 */
public class LoadingDialogKeyListener implements DialogInterface.OnKeyListener {
	private final BaseActivity activity;

	public LoadingDialogKeyListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			activity.dismissProgressDialog();
			return true;
		}
		return false;
	}
}
