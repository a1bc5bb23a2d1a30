package duia.com.shejijun.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import duia.com.shejijun.utils.NetworkUtils;

/**
 * On a change of network: when it is back, loads the course's lectures again.
 */
public class VideoReceiver extends BroadcastReceiver {
	private final VideoFragment fragment;

	public VideoReceiver(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtils.isNetworkAvailable(context) && fragment.getActivity() != null) {
			fragment.initData();
		}
	}
}
