/*
 * Reads its rows straight from the activity's cachedShowList, so code that changes that list must
 * call notifyDataSetChanged. Each row shows the title and size, and a lecture link that opens
 * ShowCacheLectureActivity with the show's title and handout path.
 */
package duia.com.shejijun.activity.cache;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import duia.com.shejijun.R;
import duia.com.shejijun.bean.CachedShow;

/**
 * One subject's downloaded videos: title, size, and a link to the lecture's handout.
 */
public class CachedListAdapter extends BaseAdapter {
	private final HasCacheActivity activity;

	public CachedListAdapter(HasCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cachedShowList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cachedShowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is used as it comes; the texts, the link's visibility and its listener
		// are all set again below, so nothing stays from the show it held before.
		View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_cached, null);
		final CachedShow show = activity.cachedShowList.get(position);
		((TextView) view.findViewById(R.id.tv_cached_title)).setText(show.getTitle());
		((TextView) view.findViewById(R.id.tv_cached_size)).setText(show.getSize());
		View lecture = view.findViewById(R.id.tv_cached_lecture);
		// A null or empty lecture path hides the link.
		lecture.setVisibility(TextUtils.isEmpty(show.getLecturePath()) ? View.GONE : View.VISIBLE);
		// Each draw sets a new listener that holds this row's show, so a recycled view never opens
		// the handout of the show it held before.
		lecture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ShowCacheLectureActivity.class);
				intent.putExtra("lectureName", show.getTitle());
				intent.putExtra("lecturePath", show.getLecturePath());
				activity.startActivity(intent);
			}
		});
		return view;
	}
}
