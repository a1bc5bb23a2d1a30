/*
 * Shows another user's space: the user's id, name and picture URL come from the "bundle" extra.
 * initOpration asks ForumApi for that user's profile and first topic page, sending both results to
 * serverHandler, and fills the ImgListView header with a User built from the extras. pageSize and
 * pageIndex set the topic page requested by getData.
 */
package com.evdanix.kj.kjb.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.activity.BaseActivity;
import com.evdanix.kj.kjb.adapter.MyTopicAdapter;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.evdanix.kj.kjb.view.ImgListView;
import com.evdanix.kj.kjb.view.XListFooter;
import com.umeng.analytics.MobclickAgent;

import duia.com.shejijun.bean.User;

import java.util.ArrayList;
import java.util.List;

public class HeCenterActivity extends BaseActivity {
	ImgListView heCennterLv;
	XListFooter xListViewFooter;
	private Intent intent;
	private String userImgUrl;
	Context context;
	private String userName;
	private int userId;
	int pageSize = 20;
	int pageIndex = 1;
	MyTopicAdapter myTopicAdapter;

	List<MyTopic> allMmyTopics = new ArrayList<MyTopic>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kjb_activity_he_center);
		initResulse();
		initView();
		initOpration();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		MobclickAgent.onPageStart("他人空间");
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		MobclickAgent.onPageEnd("他人空间");
	}

	private void initResulse() {
		context = this;
		intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// The launching intent must carry a "bundle" extra; if it is missing, bundle is null and
		// this line throws.
		userId = bundle.getInt("intValue");
		userName = bundle.getString("stringValue");
		userImgUrl = bundle.getString("stringValue02");
	}

	private void initView() {
		heCennterLv = (ImgListView) findViewById(R.id.he_cennter_lv);
	}

	private void initOpration() {
		new ForumApi().getUserInfo(getApplicationContext(), userId, serverHandler);
		showProgressDialog();
		getData();

		User user = new User();
		user.setId(userId);
		// Empty or missing name and picture URL are skipped, so User keeps its own defaults for
		// them.
		if (!TextUtils.isEmpty(userName)) {
			user.setUsername(userName);
		}
		if (!TextUtils.isEmpty(userImgUrl)) {
			user.setPicUrl(userImgUrl);
		}
		heCennterLv.setUser(user);
	}

	final void getData() {
		// Requests page pageIndex of pageSize topics; nothing in this class changes pageIndex from
		// 1.
		new ForumApi().getUserTopics(this, userId, pageSize, pageIndex, serverHandler);
	}

	private Handler serverHandler = new HeServerHandler(this);
	View.OnClickListener onClickListener = new HeClickListener(this);
}
