package duia.com.shejijun.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.activity.TopicOpener;

/** A tap on a topic opens it in the forum. */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	private final HomeNewFragment fragment;

	ListItemClickListener(HomeNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TopicOpener.open(fragment.getActivity(), fragment.kjbTopics.get(position).getId());
	}
}
