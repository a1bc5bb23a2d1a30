package duia.com.shejijun.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.helper.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.activity.main.VideoPlayActivity;
import duia.com.shejijun.bean.Video;

/**
 * A tap on a lecture plays it, unless it lies past the free lectures of a paid course, where the
 * course check opens instead.
 */
public class VideoItemClickListener implements AdapterView.OnItemClickListener {
	private final VideoFragment fragment;

	public VideoItemClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Of a paid course (coursetype 1) a user who is no VIP of the sku watches the first
	 * "watchMaxVideo" lectures (3 unless the online setting says otherwise).
	 */
	static boolean overFreeLimit(VideoFragment fragment, int position) {
		Context context = fragment.getActivity();
		if (PreferenceHelper.get(context, "coursetype", 0) != 1) {
			return false;
		}
		int skuId = PreferenceHelper.get(context, "skuId", 7);
		if (PreferenceHelper.get(context, "ps_vip_" + skuId, false)) {
			return false;
		}
		String watchMaxVideo = MobclickAgent.getConfigParams(context, "watchMaxVideo");
		if (TextUtils.isEmpty(watchMaxVideo)) {
			watchMaxVideo = "3";
		}
		return fragment.adapter.lectureIndex(position) >= Integer.parseInt(watchMaxVideo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.adapter == null || fragment.adapter.isHeader(position)) {
			return;
		}
		if (overFreeLimit(fragment, position)) {
			fragment.openCheck();
			return;
		}
		Video.Lecture lecture = fragment.newLecturesList.get(position);
		Intent intent = new Intent(fragment.getActivity(), VideoPlayActivity.class);
		intent.putExtra("videoId", String.valueOf(lecture.id));
		intent.putExtra("videoName", lecture.lectureName);
		intent.putExtra("id", lecture.id);
		intent.putExtra("tab_choose", fragment.uid);
		intent.putExtra("lsuu", lecture.lsUuId);
		intent.putExtra("lsvu", lecture.lsVideoId);
		intent.putExtra("skuName", fragment.skuName);
		intent.putExtra("dicCode", fragment.dicCode);
		fragment.startActivity(intent);
	}
}
