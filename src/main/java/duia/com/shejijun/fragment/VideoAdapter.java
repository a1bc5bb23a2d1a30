/*
 * Builds the rows of a course's lecture list from the fragment's lists: newLecturesList and
 * showList are indexed by row position, titleList by chapter, and countList holds the position
 * just past each chapter's block. isHeader, chapterOf and lectureIndex turn a row position into a
 * title row, a chapter number or a lecture number, and VideoItemClickListener uses them for taps
 * and the free-lecture limit. A lecture row's button runs download, which queues the video,
 * replaces the lecture's record with one marked "false", and asks the fragment to read the records
 * again.
 */
package duia.com.shejijun.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.exception.DbException;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.download.DownloadService;
import duia.com.shejijun.bean.CachedShow;
import duia.com.shejijun.bean.ListViewState;
import duia.com.shejijun.bean.Video;
import duia.com.shejijun.utils.CacheEnvUtil;
import duia.com.shejijun.utils.NetworkPolicy;
import duia.com.shejijun.utils.NetworkUtils;
import duia.com.shejijun.utils.PathUtil;
import duia.com.shejijun.utils.ToastUtils;

/**
 * The course's rows: each chapter's title, then its lectures with their watched and download
 * marks and a download button.
 */
public class VideoAdapter extends BaseAdapter {
	/**
	 * The adapter keeps no list of its own; every call reads the fragment's lists as they are at
	 * that moment.
	 */
	private final VideoFragment fragment;

	public VideoAdapter(VideoFragment fragment) {
		this.fragment = fragment;
	}

	/** Row 0 and the row just past each chapter's block hold a chapter's title. */
	boolean isHeader(int position) {
		return position == 0 || chapterOf(position) > 0;
	}

	/** The chapter whose title is at position (for a header row), else 0. */
	private int chapterOf(int position) {
		// The last entry of countList is left out because it ends the final block and no title
		// follows it. For countList [4, 9, 12], position 4 gives 1, 9 gives 2, and 5 or 12 give 0.
		// An empty list yields subList(0, 0), so the result is 0.
		return fragment.countList.subList(0, Math.max(0, fragment.countList.size() - 1)).indexOf(position) + 1;
	}

	/** The lecture's number in the course, from 0, for a lecture row. */
	int lectureIndex(int position) {
		// Row 0 counts as one title row, then each title position at or before position is added.
		// For countList [4, 9, 12], position 5 has two title rows above it and is lecture 3, while
		// position 3 is lecture 2.
		int headers = 1;
		for (int i = 0; i < fragment.countList.size() - 1; i++) {
			if (fragment.countList.get(i) <= position) {
				headers++;
			}
		}
		return position - headers;
	}

	@Override
	public int getCount() {
		return fragment.newLecturesList.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.newLecturesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A reused row may have been a title or a lecture before, so each branch below sets the
		// visibility of both parts.
		View view = convertView != null ? convertView
				: View.inflate(parent.getContext(), R.layout.item_video_lecture, null);
		TextView chapter = (TextView) view.findViewById(R.id.tv_chapter_title);
		View lectureRow = view.findViewById(R.id.rl_lecture);
		if (isHeader(position)) {
			chapter.setVisibility(View.VISIBLE);
			lectureRow.setVisibility(View.GONE);
			chapter.setText(fragment.titleList.get(position == 0 ? 0 : chapterOf(position)));
			return view;
		}
		chapter.setVisibility(View.GONE);
		lectureRow.setVisibility(View.VISIBLE);
		final Video.Lecture lecture = fragment.newLecturesList.get(position);
		((TextView) view.findViewById(R.id.tv_lecture_name)).setText(lecture.lectureName);
		// A missing or shorter showList leaves no state, and the row then shows as unwatched and
		// not downloaded, with the button visible.
		ListViewState state = fragment.showList != null && position < fragment.showList.size()
				? fragment.showList.get(position) : null;
		view.findViewById(R.id.iv_watched).setVisibility(
				state != null && "true".equals(state.getWatchSatet()) ? View.VISIBLE : View.INVISIBLE);
		TextView downloadState = (TextView) view.findViewById(R.id.tv_download_state);
		View download = view.findViewById(R.id.iv_download);
		String downloaded = state == null ? "" : state.getDownloadState();
		if ("true".equals(downloaded)) {
			downloadState.setText("已下载");
			download.setVisibility(View.GONE);
		} else if ("false".equals(downloaded)) {
			downloadState.setText("下载中");
			download.setVisibility(View.GONE);
		} else {
			downloadState.setText("");
			download.setVisibility(View.VISIBLE);
		}
		// The listener is set again on each bind, so a reused row downloads the position it shows
		// now.
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download(position, lecture);
			}
		});
		return view;
	}

	/**
	 * Queues the lecture's video, into the subject's folder on the storage the settings choose,
	 * and records it as downloading. Past the free lectures the course check opens instead.
	 */
	void download(int position, Video.Lecture lecture) {
		Context context = fragment.getActivity();
		// The limit is checked before the network, so a locked lecture opens the course check even
		// when offline.
		if (VideoItemClickListener.overFreeLimit(fragment, position)) {
			fragment.openCheck();
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.show(context, context.getString(R.string.ssx_no_net));
			return;
		}
		if (!NetworkPolicy.canDownload(context)) {
			ToastUtils.show(context, context.getString(R.string.connect_break));
			return;
		}
		int subject = PathUtil.getSubject(fragment.uid);
		boolean onCard = CacheEnvUtil.isUseExtSdCard(context);
		// The file name is the lecture name plus ".mp4", which FileSizeUtil.deleteVideo cuts off
		// again to find the record.
		String target = (onCard ? PathUtil.getExternalPath(subject, true) : PathUtil.getInternalPath(subject))
				+ "/" + lecture.lectureName + ".mp4";
		try {
			if (!DownloadService.getDownloadManager(context).addNewDownload(lecture.videoUrl,
					lecture.lectureName, target, String.valueOf(subject), null)) {
				return;
			}
		} catch (DbException e) {
			ToastUtils.show(context, "下载失败");
			return;
		}
		// Any earlier record of this lecture in the subject is removed first, so only one record
		// for it remains after the add.
		fragment.downloadDao.delete(lecture.lectureName, String.valueOf(subject));
		CachedShow show = new CachedShow();
		show.setDb_video_id(lecture.id);
		show.setVideoId(lecture.lsVideoId);
		show.setTitle(lecture.lectureName);
		show.setSize(lecture.videoSize);
		show.setVideoPath(lecture.videoUrl);
		show.setLecturePath(lecture.pptUrl);
		show.setDownloadState("false");
		show.setUserId(fragment.user_id);
		show.setVideoSubject(String.valueOf(subject));
		show.setIs_save_sd(String.valueOf(onCard));
		show.setNewfilePath(target);
		fragment.downloadDao.add(show);
		ToastUtils.show(context, "已加入缓存队列");
		fragment.initDBShow();
	}
}
