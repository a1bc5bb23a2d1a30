package duia.com.shejijun.activity.main;

import android.os.Handler;
import android.os.Message;

import duia.com.shejijun.R;
import duia.com.shejijun.api.ServerApi2;

/**
 * The course's chapters from the server: kept as the offline copy, then the chapter's first
 * lecture opens.
 */
public class LectureHandler extends Handler {
	private final WebLectureActivity activity;

	public LectureHandler(WebLectureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.arg1 == ServerApi2.OK) {
			activity.saveFileToLocal((String) msg.obj);
			activity.ParseGson((String) msg.obj);
		} else {
			activity.dismissProgressDialog();
			activity.showToast(R.string.ssx_no_net);
		}
	}
}
