/*
 * Routes each click on the topic screen by view id to the NewsDetailActivity it holds, changing
 * that activity's views and fields directly. Send, back, share, the reply box, the emoji key, chat
 * and reload run for anyone. The guest check comes after them, so like and collect run only for a
 * signed-in user.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdanix.kj.kjb.LoginHelper;
import com.evdanix.kj.kjb.R;
import com.evdanix.kj.kjb.adapter.MyFacePagerAdapter;
import com.evdanix.kj.kjb.api.AccountUtils;
import com.evdanix.kj.kjb.api.ForumApi;
import com.evdanix.kj.kjb.net.WebUrlBuilder;

/** The topic screen's buttons: back, share, the reply box and its emoji key, like, collect, chat. */
class ReplyClickListener implements View.OnClickListener {
	private final NewsDetailActivity activity;

	ReplyClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_send) {
			activity.clickSend();
		} else if (id == R.id.bar_back) {
			activity.backOrFinish();
		} else if (id == R.id.bar_right) {
			// Shares the topic's web address as plain text through the system chooser.
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_TEXT, WebUrlBuilder.getInstance().getTopicDetailUrl(activity.topicId, 0, 1));
			activity.startActivity(Intent.createChooser(share, "分享"));
		} else if (id == R.id.news_detail_reply_tv || id == R.id.news_detail_reply_op_layout) {
			// a reply to the topic itself, with its kept draft
			activity.clearReplyPars();
			activity.validateReplyEt();
			activity.newDetailOprationLayout.setVisibility(View.GONE);
			activity.newsDetailReplyLayout.setVisibility(View.VISIBLE);
			activity.responseEt.requestFocus();
		} else if (id == R.id.response_et) {
			activity.newsDetailFaceVpLayput.setVisibility(View.GONE);
			activity.newsDetailFaceItv.setText(activity.getString(R.string.ic_biaoqing));
		} else if (id == R.id.news_detail_face_itv) {
			boolean show = activity.newsDetailFaceVpLayput.getVisibility() != View.VISIBLE;
			// The pager adapter is built on the first tap and kept on the activity. Its page
			// listener keeps the radio dot on the page shown, starting at the first.
			if (activity.myFacePagerAdapter == null) {
				activity.myFacePagerAdapter = new MyFacePagerAdapter(activity, activity.responseEt);
				activity.newsDetailFaceVp.setAdapter(activity.myFacePagerAdapter);
				activity.newsDetailFaceVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						activity.newsDetailFaceRadioGroup.check(activity.radioButtonID[position]);
					}
				});
				activity.newsDetailFaceRadioGroup.check(activity.radioButtonID[0]);
			}
			// While the emoji pages are open, a touch on the page must not close the reply box. So
			// the flag that WebViewTouchListener checks is cleared here, and it is set again when
			// the pages close.
			activity.isAllowHideReplyEt = !show;
			activity.newsDetailFaceVpLayput.setVisibility(show ? View.VISIBLE : View.GONE);
			activity.newsDetailFaceItv.setText(activity.getString(show ? R.string.ic_jianpan : R.string.ic_biaoqing));
		} else if (id == R.id.jump_qq_iv) {
			activity.startXiaoNengActivity();
		} else if (id == R.id.againbutton) {
			activity.nonetworkLayout.setVisibility(View.GONE);
			activity.webView.reload();
		} else if (AccountUtils.getUserId(activity) == 0) {
			LoginHelper.toLogin(activity);
		} else if (id == R.id.news_detail_zan_layout) {
			new ForumApi().upTopic(AccountUtils.getUserId(activity), activity.topicId, activity.serverHandler);
		} else if (id == R.id.news_detail_collect_layout) {
			ForumApi api = new ForumApi();
			// Collect toggles: a loaded post marked collected (1) is cancelled. Otherwise,
			// including before the post has loaded, the topic is collected.
			if (activity.postsContent != null && activity.postsContent.getIsCollect() == 1) {
				api.cancelCollect(AccountUtils.getUserId(activity), activity.topicId, activity.serverHandler);
			} else {
				api.collect(AccountUtils.getUserId(activity), activity.topicId, activity.serverHandler);
			}
		}
	}
}
