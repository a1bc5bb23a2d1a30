/*
 * Supplies the ViewPager of emoji under the reply box. A fixed list of emoji is built once in the
 * constructor and cut into pages of 21, each shown as a seven-column grid. Tapping a cell inserts
 * that emoji into the target EditText at the cursor.
 */
package com.evdanix.kj.kjb.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The emoji pages under the reply box, 21 a page; a tap writes the emoji at the cursor. */
public class MyFacePagerAdapter extends PagerAdapter {
	private static final int PAGE_SIZE = 21;
	private final Context context;
	private final EditText target;
	private final List<String> faces = new ArrayList<String>();

	public MyFacePagerAdapter(Context context, EditText target) {
		this.context = context;
		this.target = target;
		// the faces, then the hands and clothes: five pages
		for (int c = 0x1F600; c <= 0x1F64F; c++) {
			faces.add(new String(Character.toChars(c)));
		}
		for (int c = 0x1F440; c < 0x1F440 + 25; c++) {
			faces.add(new String(Character.toChars(c)));
		}
	}

	@Override
	public int getCount() {
		// Ceiling division: (105 + 20) / 21 = 5, and a partial last page would still count as a
		// page.
		return (faces.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setGravity(Gravity.CENTER);
		// The last page is cut at the list's end, so a shorter final page gets fewer cells.
		final List<String> page = faces.subList(position * PAGE_SIZE, Math.min(faces.size(), (position + 1) * PAGE_SIZE));
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, page) {
			@Override
			public View getView(int i, View view, ViewGroup parent) {
				TextView face = (TextView) super.getView(i, view, parent);
				face.setGravity(Gravity.CENTER);
				return face;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				// A cursor of -1 (no selection) falls back to the start of the text.
				int at = Math.max(0, target.getSelectionStart());
				target.getText().insert(at, page.get(i));
			}
		});
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
