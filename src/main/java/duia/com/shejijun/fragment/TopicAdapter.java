package duia.com.shejijun.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.kj.kjb.entity.KjbYCHFTopic;
import com.evdanix.kj.kjb.util.DateUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import duia.com.shejijun.R;

/**
 * The tab's topics, each with its first picture: from the memory cache when there, else the
 * category's default while the picture loads, then kept in the cache.
 */
class TopicAdapter extends BaseAdapter {
	private final HomeNewFragment fragment;

	TopicAdapter(HomeNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.kjbTopics.size();
	}

	@Override
	public KjbYCHFTopic getItem(int position) {
		return fragment.kjbTopics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_topic, parent, false);
		}
		final KjbYCHFTopic topic = getItem(position);
		((TextView) view.findViewById(R.id.tv_topic_title)).setText(topic.getTitle());
		ImageView picture = (ImageView) view.findViewById(R.id.iv_topic_pic);
		fragment.setImageSrc(picture, position);
		final String key = String.valueOf(topic.getId());
		if (fragment.getBitmapFromMemoryCache(key) == null && topic.getFirstImage() != null) {
			fragment.bitmapUtils.display(picture, DateUtils.getImageUrl(topic.getFirstImage(), null),
					new BitmapLoadCallBack<ImageView>() {
						@Override
						public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
								BitmapDisplayConfig config, BitmapLoadFrom from) {
							// rows loading the same picture at once all show the one kept first
							fragment.addBitmapToMemoryCache(key, bitmap);
							container.setImageBitmap(fragment.getBitmapFromMemoryCache(key));
						}

						@Override
						public void onLoadFailed(ImageView container, String uri, Drawable failedDrawable) {
						}
					});
		}
		return view;
	}
}
