/*
 * Shows a paged list of forum topics for one banner id passed in through the intent. onCreate
 * reads the id and title, looks up the views, wires the listeners and asks ForumApi for the first
 * page. Results come back asynchronously through TopicListHandler. Refresh and load-more share
 * pageIndex: refresh resets it to 1, load-more advances it, and both then call getData.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.TopicListAdapter;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.util.BitmapLoaderHelper;
import com.evdanix.kj.kjb.view.IconTextView;
import com.evdanix.kj.kjb.view.IXListViewListener;
import com.evdanix.kj.kjb.view.XListView;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

public class CustomTopicActivity extends BaseActivity implements IXListViewListener {
	Context context;
	XListView kjbCustomTopicXlv;
	private IconTextView barBack;
	private TextView barTitle;
	private TextView barRight;
	private int bannerId;
	private String titleStr;
	TopicListAdapter topicListAdapter;

	/**
	 * Fixed page size. pageIndex is 1-based and is the only paging state getData reads, so refresh
	 * and load-more just change it before the request.
	 */
	int pageSize = 20;
	int pageIndex = 1;
	private Handler serverHandler = new TopicListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_custom_topic);
		initResulse();
		initView();
		initOpration();
	}

	private void initResulse() {
		context = this;
		// The caller must put a Bundle under "bundle". getBundleExtra returns null when it is
		// absent, and the next line would then throw.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		bannerId = bundle.getInt("bannerId");
		titleStr = bundle.getString("titleStr");
	}

	private void initView() {
		barBack = (IconTextView) findViewById(R.id.bar_back);
		barRight = (TextView) findViewById(R.id.bar_right);
		barTitle = (TextView) findViewById(R.id.bar_title);
		kjbCustomTopicXlv = (XListView) findViewById(R.id.kjb_custom_topic_xlv);
	}

	private void initOpration() {
		barBack.setOnClickListener(onClickListener);
		barTitle.setText(titleStr);
		kjbCustomTopicXlv.setXListViewListener(this);
		// Image loading keeps running during a normal scroll and is paused only while the list is
		// being flung.
		kjbCustomTopicXlv.setOnScrollListener(new PauseOnScrollListener(
				BitmapLoaderHelper.getBitmapUtils(this.getApplicationContext()), false,
				true));
		kjbCustomTopicXlv
				.setOnItemClickListener(new CustomTopicItemClickListener(this));
		showProgressDialog();
		getData();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request, so starting from 1, the second load-more asks for page 3.
		pageIndex += 1;
		getData();
	}

	private void getData() {
		ForumApi forumApi = new ForumApi();
		forumApi.getCustomTopicList(pageSize, pageIndex, bannerId, serverHandler);
	}

	View.OnClickListener onClickListener = new BackClickListener(this);

}
