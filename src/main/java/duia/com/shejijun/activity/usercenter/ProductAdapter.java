/*
 * Adapter that reads three parallel arrays of ProductActivity by position. product_names gives the
 * count, the item and the name, icons gives the drawable, and product_introduce gives the
 * description line. A row is inflated from item_product only when no recycled view is passed in.
 */
package duia.com.shejijun.activity.usercenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import duia.com.shejijun.R;

/**
 * The recommended apps: icon, name and one line on each.
 */
public class ProductAdapter extends BaseAdapter {
	private final ProductActivity activity;

	public ProductAdapter(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// icons and product_introduce must be at least as long as product_names, or getView reads
		// past their end.
		return activity.product_names.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.product_names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing false keeps the row out of parent, because the list attaches it itself.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_product, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_product_icon)).setImageResource(activity.icons[position]);
		((TextView) convertView.findViewById(R.id.tv_product_name)).setText(activity.product_names[position]);
		((TextView) convertView.findViewById(R.id.tv_product_introduce)).setText(activity.product_introduce[position]);
		return convertView;
	}
}
