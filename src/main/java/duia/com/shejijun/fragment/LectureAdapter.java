package duia.com.shejijun.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import duia.com.shejijun.R;

/**
 * One row per chapter's handout: the chapter's number and its name.
 */
public class LectureAdapter extends BaseAdapter {
	private final LectureFragment fragment;

	public LectureAdapter(LectureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.lecture_title_List.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.lecture_title_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: View.inflate(parent.getContext(), R.layout.item_lecture, null);
		((TextView) view.findViewById(R.id.tv_lecture_chapter)).setText(fragment.titles[position]);
		((TextView) view.findViewById(R.id.tv_lecture_title)).setText(fragment.lecture_title_List.get(position));
		return view;
	}
}
