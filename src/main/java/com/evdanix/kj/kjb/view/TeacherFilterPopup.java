package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdanix.kj.kjb.entity.KjbTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher filter of a teachers' category: "全部老师" and each teacher whose topics the list has
 * shown. A pick goes to the listener with the teacher's id ("0" for all) and name.
 */
public class TeacherFilterPopup extends PopupWindow {

	public interface OnTeacherPickedListener {
		void onTeacherPicked(String teacherId, String name);
	}

	private final List<String> ids = new ArrayList<String>();
	private final ArrayAdapter<String> names;

	public TeacherFilterPopup(Context context, final OnTeacherPickedListener listener) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		names = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		ids.add("0");
		names.add("全部老师");
		ListView list = new ListView(context);
		list.setBackgroundColor(0xFFFFFFFF);
		list.setAdapter(names);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				listener.onTeacherPicked(ids.get(position), names.getItem(position));
			}
		});
		setContentView(list);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	/** Adds the authors of these topics not listed yet. */
	public void addTeachers(List<KjbTopic> topics) {
		for (KjbTopic topic : topics) {
			String id = String.valueOf(topic.getUserId());
			if (!ids.contains(id)) {
				ids.add(id);
				names.add(topic.getUsername());
			}
		}
	}
}
