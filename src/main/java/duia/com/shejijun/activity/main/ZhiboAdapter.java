/*
 * List adapter over the given list of live classes, one row per item. Each row shows a title line,
 * and a second line with the teacher, start and end times and an on-air tag. Row views are reused
 * when the list offers one.
 */
package duia.com.shejijun.activity.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import duia.com.shejijun.R;
import duia.com.shejijun.bean.LiveList;

import java.util.List;

/**
 * The live classes' timetable: title, teacher, time, and whether each is on air.
 */
class ZhiboAdapter extends BaseAdapter {
    private final ZhiboActivity activity;
    /**
     * Count and items come straight from this list, so changes to it show only after the list view
     * is told to refresh.
     */
    final List<LiveList> lives;

    ZhiboAdapter(ZhiboActivity activity, List<LiveList> lives) {
        this.activity = activity;
        this.lives = lives;
    }

    @Override
    public int getCount() {
        return lives.size();
    }

    @Override
    public LiveList getItem(int position) {
        return lives.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated; a recycled one is refilled below.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_zhibo, null);
        }
        // Example: teacher "A", times "19:00" and "21:00" and state 1 give "A  19:00-21:00  直播中";
        // any other state leaves off the tag.
        LiveList live = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_live_title)).setText(live.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_live_time)).setText(live.getTeacherName() + "  "
                + live.getStartTime() + "-" + live.getEndTime() + (live.getStates() == 1 ? "  直播中" : ""));
        return convertView;
    }
}
