package duia.com.shejijun.fragment;

import android.os.Handler;
import android.os.Message;

import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.entity.KjbYCHFTopic;

import java.util.List;

/** Takes the tab's page of topics and shows it. */
class TopicPageHandler extends Handler {
	private final HomeNewFragment fragment;

	TopicPageHandler(HomeNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.arg1 != ForumApi.OK || fragment.listView == null) {
			return;
		}
		fragment.kjbTopics = (List<KjbYCHFTopic>) msg.obj;
		fragment.adapter = new TopicAdapter(fragment);
		fragment.listView.setAdapter(fragment.adapter);
	}
}
