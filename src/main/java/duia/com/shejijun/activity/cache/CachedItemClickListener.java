/*
 * Takes the tapped row's CachedShow from the activity's list by the position the adapter used. It
 * starts PlayCacheVideoActivity with the video's path, its title and the activity's where_cache
 * value as extras.
 */
package duia.com.shejijun.activity.cache;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import duia.com.shejijun.bean.CachedShow;

/**
 * A tap on a downloaded video plays it offline.
 */
public class CachedItemClickListener implements AdapterView.OnItemClickListener {
	private final HasCacheActivity activity;

	public CachedItemClickListener(HasCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes cachedShowList directly, so the list must match what the adapter
		// drew.
		CachedShow show = activity.cachedShowList.get(position);
		Intent intent = new Intent(activity, PlayCacheVideoActivity.class);
		intent.putExtra("cacheVideoPlayPath", show.getVideoPath());
		intent.putExtra("cacheVideoName", show.getTitle());
		intent.putExtra("where_cache", activity.where_cache);
		activity.startActivity(intent);
	}
}
