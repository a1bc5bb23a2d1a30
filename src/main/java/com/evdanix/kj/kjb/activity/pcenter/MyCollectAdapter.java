/*
 * Shows my collects in its own list. addData appends and redraws, so loaded pages add up. In edit
 * mode each row shows a delete view. Its click records the row's position on the activity and
 * opens the confirm popup, and the removal happens only after that popup's confirm.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.entity.MyCollect;

import java.util.ArrayList;
import java.util.List;

/** The rows of my collects; in edit mode each row offers to remove its topic. */
class MyCollectAdapter extends BaseAdapter {
	/**
	 * Entries are added by addData, so later changes to a list passed in do not show here.
	 */
	final List<MyCollect> collects = new ArrayList<MyCollect>();
	private final MyCollectActivity activity;
	private final Context context;
	boolean isEdit;

	MyCollectAdapter(MyCollectActivity activity, ArrayList<MyCollect> list, Context context, boolean isEdit) {
		this.activity = activity;
		this.context = context;
		this.isEdit = isEdit;
		addData(list);
	}

	void addData(ArrayList<MyCollect> list) {
		// A null list is ignored, leaving rows and view as they were.
		if (list != null) {
			collects.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return collects.size();
	}

	@Override
	public MyCollect getItem(int position) {
		return collects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the collect's getId, the same id CollectItemClickListener opens as a
		// topic.
		return collects.get(position).getId();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.kjb_item_topic, parent, false);
		}
		MyCollect collect = collects.get(position);
		((TextView) view.findViewById(R.id.kjb_item_title)).setText(collect.getTitle());
		((TextView) view.findViewById(R.id.kjb_item_info)).setText(collect.getUsername());
		View delete = view.findViewById(R.id.kjb_item_delete);
		// Visibility is set on every bind, since a recycled row may come from the other mode.
		delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		// A new listener is set on each bind so a recycled view records its current position, not
		// the one it was first bound to.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.concelPsition = position;
				activity.showAddContentDialog();
			}
		});
		return view;
	}
}
