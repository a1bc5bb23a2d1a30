package duia.com.shejijun.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the loading dialog: back closes the dialog and leaves the list open.
 */
public class VideoDialogKeyListener implements DialogInterface.OnKeyListener {
	private final VideoFragment fragment;

	public VideoDialogKeyListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			fragment.dismissProgressDialog();
			return true;
		}
		return false;
	}
}
