/*
 * Builds the home tiles from two parallel arrays on the home activity: names sets the count and
 * each tile's text, and icons is read at the same index, so it must hold at least as many entries.
 */
package duia.com.shejijun.activity.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import duia.com.shejijun.R;

/**
 * The home screen's four tiles, each its icon and name; the live class tile tells when a class is
 * on air.
 */
class GridAdapter extends BaseAdapter {
    private final HomeActivity activity;

    GridAdapter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.names.length;
    }

    @Override
    public String getItem(int position) {
        return activity.names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_home_grid, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_grid_icon)).setImageResource(activity.icons[position]);
        ((TextView) convertView.findViewById(R.id.tv_grid_name)).setText(getItem(position));
        // Set on every call, not only when inflating, because views are reused: a recycled tile 0
        // view may land at another position, where the badge must be gone.
        convertView.findViewById(R.id.tv_grid_living)
                .setVisibility(position == 0 && activity.is_Living ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
