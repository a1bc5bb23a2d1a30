package duia.com.shejijun.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the waiting dialog: back gives up the wait, closing the dialog and the screen.
 */
public class WaitDialogKeyListener implements DialogInterface.OnKeyListener {
	private final BaseActivity activity;

	public WaitDialogKeyListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			activity.dismissProgressDialog();
			activity.finish();
			return true;
		}
		return false;
	}
}
