package duia.com.shejijun.fragment;

import android.os.Handler;
import android.os.Looper;

import duia.com.shejijun.bean.ListViewState;
import duia.com.shejijun.bean.Video;
import duia.com.shejijun.utils.PathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads, away from the main thread, which of the listed lectures the user has watched and which
 * are downloaded ("true") or downloading ("false"), then shows it in the list.
 */
public class DbShowThread extends Thread {
	/** The last one started: only its reading is shown. */
	private static DbShowThread latest;
	private final VideoFragment fragment;
	private final List<Video.Lecture> lectures;

	public DbShowThread(VideoFragment fragment) {
		this.fragment = fragment;
		fragment.isThread = true;
		latest = this;
		lectures = new ArrayList<Video.Lecture>(fragment.newLecturesList);
	}

	@Override
	public void run() {
		final List<ListViewState> states = new ArrayList<ListViewState>();
		String subject = String.valueOf(PathUtil.getSubject(fragment.uid));
		String userId = fragment.user_id == null ? "" : fragment.user_id;
		try {
			for (Video.Lecture lecture : lectures) {
				ListViewState state = new ListViewState();
				if (lecture != null) {
					state.setWatchSatet(String.valueOf(fragment.videoStateDao.findIsWatched(String.valueOf(lecture.id), userId)));
					state.setDownloadState(fragment.downloadDao.find(lecture.lectureName, subject));
				}
				states.add(state);
			}
		} catch (RuntimeException closed) {
			// The screen closed its databases meanwhile.
			states.clear();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (latest != DbShowThread.this) {
					return;
				}
				fragment.isThread = false;
				if (fragment.showList == null || states.isEmpty() && !lectures.isEmpty()) {
					return;
				}
				fragment.showList.clear();
				fragment.showList.addAll(states);
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
				// The list changed while this ran: read it again.
				if (lectures.size() != fragment.newLecturesList.size()) {
					fragment.initDBShow();
				}
			}
		});
	}
}
