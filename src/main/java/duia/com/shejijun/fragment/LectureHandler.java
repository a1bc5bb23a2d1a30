package duia.com.shejijun.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import duia.com.shejijun.api.ServerApi2;

/**
 * The course's handouts from the server: kept as the offline copy and shown. With no answer
 * and no offline copy, the retry picture shows.
 */
public class LectureHandler extends Handler {
	private final LectureFragment fragment;

	public LectureHandler(LectureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (msg.arg1 == ServerApi2.OK) {
			fragment.saveFileToLocal((String) msg.obj);
			fragment.ParseGson((String) msg.obj);
		} else {
			fragment.dismissProgressDialog();
			if (fragment.is_first_net) {
				fragment.conn_error_img.setVisibility(View.VISIBLE);
			}
		}
	}
}
