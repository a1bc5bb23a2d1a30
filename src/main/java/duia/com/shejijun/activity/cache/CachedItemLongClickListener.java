package duia.com.shejijun.activity.cache;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a downloaded video offers to delete it.
 */
public class CachedItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private final HasCacheActivity activity;

	public CachedItemLongClickListener(HasCacheActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openDialog(position);
		return true;
	}
}
