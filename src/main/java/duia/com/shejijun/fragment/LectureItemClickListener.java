package duia.com.shejijun.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import duia.com.shejijun.activity.main.WebLectureActivity;
import duia.com.shejijun.bean.BigLecture;

/**
 * A tap on a handout opens the chapter's lecture notes.
 */
public class LectureItemClickListener implements AdapterView.OnItemClickListener {
	private final LectureFragment fragment;

	public LectureItemClickListener(LectureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BigLecture.ResInfo chapter = fragment.resInfo.get(position);
		Intent intent = new Intent(fragment.getActivity(), WebLectureActivity.class);
		intent.putExtra("titleName", fragment.lecture_title_List.get(position));
		intent.putExtra("click_position", position);
		intent.putExtra("tab_choose", fragment.uid);
		intent.putExtra("courseId", chapter.courseId);
		intent.putExtra("chapterId", chapter.id);
		intent.putExtra("skuName", fragment.skuName);
		fragment.startActivity(intent);
	}
}
