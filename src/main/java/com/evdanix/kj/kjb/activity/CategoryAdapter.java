/*
 * Binds the home screen's categories to rows. Each row's icon and description come from
 * HomeActivity's map and strMap, keyed by the category id. The list passed in is held by
 * reference, not copied, so changes to it show after notifyDataSetChanged.
 */
package com.evdanix.kj.kjb.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.entity.KjbCategory;

import java.util.ArrayList;

/** The category rows: each with the icon and the description the home screen gives its id. */
class CategoryAdapter extends BaseAdapter {
	private final HomeActivity activity;
	private final ArrayList<KjbCategory> categories;

	CategoryAdapter(HomeActivity activity, ArrayList<KjbCategory> categories) {
		this.activity = activity;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public KjbCategory getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The category's own id is the row id, so an item click's id argument is the category id.
		return categories.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled row is rebound in full below.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.kjb_item_category, parent, false);
		}
		KjbCategory category = categories.get(position);
		// An id absent from map gives resource 0, which clears the image instead of leaving a
		// recycled row's old icon.
		Integer icon = activity.map.get(category.getId());
		((ImageView) view.findViewById(R.id.kjb_item_icon)).setImageResource(icon != null ? icon : 0);
		((TextView) view.findViewById(R.id.kjb_item_title)).setText(category.getCategory());
		// A missing description becomes empty text for the same reason, and a present one is
		// trimmed.
		String text = activity.strMap.get(category.getId());
		((TextView) view.findViewById(R.id.kjb_item_info)).setText(text != null ? text.trim() : "");
		return view;
	}
}
