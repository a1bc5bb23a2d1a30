/*
 * Collects a five-part star rating and a free-text comment for a live session and posts them
 * through ServerApi.pushLiveComment. onRatingChanged keeps the score map in step with the bars,
 * and tv_comment opens editChatDialog to edit the text. The submit button posts only when all five
 * bars are rated and a user cache exists. The comment text is mirrored into the COMMENT_CONTENT
 * preferences as pagerContent, with pagerCount beside it. initView restores that text once and
 * blanks it; a successful post and onDestroy blank it too.
 */
package com.evdanix.living_sdk.living;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.living_sdk.R;
import com.evdanix.xn.InputMethodLayout;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.living_sdk.living.http.ServerHandler;

import java.util.HashMap;
import java.util.Map;

public class LivingCommentFragment extends Fragment implements RatingBar.OnRatingBarChangeListener {

	String type = "1";
	EditText et_comment;
	LivingSDKActivity activity;
	Context ctx;
	/**
	 * Holds the whole-star value for each bar. A bar is absent while its rating is zero, so the
	 * map size is the number of rated bars.
	 */
	Map<RatingBar, Integer> score = new HashMap<RatingBar, Integer>();
	RatingBar ratingbar1, ratingbar2, ratingbar3, ratingbar4, ratingbar5;
	private Button bt_submit;
	private InputMethodLayout layout_comment;
	private boolean flag;
	TextView tv_comment;
	SharedPreferences sp;

	public static LivingCommentFragment newInstance() {
		LivingCommentFragment fragment = new LivingCommentFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.living_fragment_comment, container, false);
		// ctx must be set before initView, which opens the preferences through it; initData runs
		// first so activity and type are ready before any listener can fire.
		ctx = inflater.getContext();
		initData();
		initView(view);
		initBusiness();
		return view;
	}

	private void initData() {
		// The cast requires the host activity to be a LivingSDKActivity; any other host throws
		// ClassCastException here.
		activity = (LivingSDKActivity) getActivity();
		type = activity.getType();
	}

	private void initBusiness() {
	}

	private void initView(View view) {

		ratingbar1 = (RatingBar) view.findViewById(R.id.comment_ratingbar1);
		ratingbar2 = (RatingBar) view.findViewById(R.id.comment_ratingbar2);
		ratingbar3 = (RatingBar) view.findViewById(R.id.comment_ratingbar3);
		ratingbar4 = (RatingBar) view.findViewById(R.id.comment_ratingbar4);
		ratingbar5 = (RatingBar) view.findViewById(R.id.comment_ratingbar5);
		tv_comment = (TextView) view.findViewById(R.id.tv_comment);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);

		ratingbar1.setOnRatingBarChangeListener(this);
		ratingbar2.setOnRatingBarChangeListener(this);
		ratingbar3.setOnRatingBarChangeListener(this);
		ratingbar4.setOnRatingBarChangeListener(this);
		ratingbar5.setOnRatingBarChangeListener(this);

		sp = ctx.getSharedPreferences("COMMENT_CONTENT",
				Context.MODE_PRIVATE);
		// Restores text saved by the dialog or by onActivityResult, then blanks the stored value
		// so it is restored only once.
		String content = sp.getString("pagerContent", "");

		if (content != "") {
			tv_comment.setText(content);
			sp.edit().putString("pagerContent", "").commit();
		}

		tv_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				editChatDialog();
			}
		});
		bt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With five bars, a size of at least 5 means every bar is rated, and the null
				// checks confirm each bar by key. Example: bars 1 to 4 rated and bar 5 left at
				// zero gives size 4, so the else branch shows living_res_all.
				if (!score.isEmpty() && score.size() >= 5
						&& score.get(ratingbar1) != null
						&& score.get(ratingbar2) != null
						&& score.get(ratingbar3) != null
						&& score.get(ratingbar4) != null
						&& score.get(ratingbar5) != null) {
					UserCache userCache = LivingCache.getInstance()
							.getUserCache();

					if (userCache != null) {
						// The + "" turns the CharSequence from tv_comment into a String; the five
						// scores are unboxed from the map in bar order.
						new ServerApi().pushLiveComment(type,
								userCache.getUserId(), activity.getLiveId(),
								score.get(ratingbar1), score.get(ratingbar2),
								score.get(ratingbar3), score.get(ratingbar4),
								score.get(ratingbar5), tv_comment.getText()
										+ "", serverHandler);
					} else {
						// Without a user cache nothing is posted. Instead, a login broadcast goes
						// to the action named by getPacageMsg, and it is skipped when that is
						// null.
						if (activity.getPacageMsg() != null)
							LivingUtils.login(ctx, activity.getPacageMsg());

					}
				} else {
					// An empty map means no bar was rated (living_res_none); otherwise some, but
					// not all, bars were rated (living_res_all).
					if (score.isEmpty())
						LivingToast.showToast(ctx,
								getString(R.string.living_res_none),Toast.LENGTH_SHORT);
					else
						LivingToast.showToast(ctx,
								getString(R.string.living_res_all),Toast.LENGTH_SHORT);
				}
			}
		});
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		tv_comment.setText("");
		sp.edit().putString("pagerContent", "").commit();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 0x102 is handled, with the text read from the extra "COMTENT"; a null
		// extra leaves the view unchanged.
		if (resultCode == 0x102) {
			String comtent = data.getStringExtra("COMTENT");
			if (comtent != null) {
				tv_comment.setText(comtent);
				ViewPager pager = ((LivingSDKActivity) getActivity())
						.getViewPager();
				sp = ctx.getSharedPreferences("COMMENT_CONTENT",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// Stores the index of the last pager page: with three pages, pagerCount is 2.
				editor.putInt("pagerCount", pager.getAdapter().getCount() - 1);
				editor.putString("pagerContent", comtent);
				editor.commit();
			}
		}
	}
	
	/**
	 * Replies to comment posts. Any success resets the form, but the success toast shows only for
	 * what PUSH_LIVE_COMMENT with state 0.
	 */
	Handler serverHandler = new ServerHandler() {
		@Override
		public void onSuccess(int what, Bundle data) {
			super.onSuccess(what, data);
			ratingbar1.setRating(0f);
			ratingbar2.setRating(0f);
			ratingbar3.setRating(0f);
			ratingbar4.setRating(0f);
			ratingbar5.setRating(0f);
			score.clear();
			tv_comment.setText("");
			// Blanking the stored text as well keeps a recreated fragment from restoring a comment
			// that was already sent.
			sp.edit().putString("pagerContent", "").commit();
			
			int state = data.getInt("state");
			switch (what) {
				case ServerApi.PUSH_LIVE_COMMENT:
					if (state == 0)
						LivingToast.showToast(ctx, getString(R.string.living_res_success),Toast.LENGTH_SHORT);
					break;

				default:
					break;
			}
		}

		@Override
		public void onFail(String msg) {
			super.onFail(msg);
			// A failure shows the message supplied by the handler as it stands, while an exception
			// shows the fixed living_res_yet text.
			LivingToast.showToast(ctx, msg,Toast.LENGTH_SHORT);
		}

		@Override
		public void onException(int what, String msg) {
			super.onException(what, msg);
			LivingToast.showToast(ctx, getString(R.string.living_res_yet),Toast.LENGTH_SHORT);
		}
	};

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The cast truncates half stars: 3.5 stores 3, and 0.5 becomes 0, which removes the bar
		// from the map.
		int rate = (int) rating;

		if (rate != 0)
			score.put(ratingBar, rate);
		else
			score.remove(ratingBar);
	}

	public void editChatDialog() {
		// The dialog edits a copy of tv_comment's text. Tapping the outer InputMethodLayout hides
		// the keyboard and dismisses it, and the dismiss listener writes the text back.
		final Dialog dialog = new Dialog(ctx, R.style.DialogDefault);
		dialog.setTitle(null);

		LayoutInflater comment = LayoutInflater
				.from(ctx);
		View textView = comment.inflate(R.layout.living_comment_dialog, null);
		et_comment = (EditText) textView.findViewById(R.id.et_comment);// 聊天
		et_comment.setText(tv_comment.getText());

		layout_comment = (InputMethodLayout) textView
				.findViewById(R.id.hello_every_layout);
		layout_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) ctx
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
				dialog.dismiss();
			}
		});

		dialog.setContentView(textView);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// This runs on every dismissal, back press included, so whatever was typed is kept
				// and persisted; there is no cancel path.
				String comtent = et_comment.getText().toString();
				tv_comment.setText(comtent);
				ViewPager pager = ((LivingSDKActivity) getActivity())
						.getViewPager();
				sp = ctx.getSharedPreferences("COMMENT_CONTENT",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("pagerCount", pager.getAdapter().getCount() - 1);
				editor.putString("pagerContent", comtent);
				editor.commit();
			}
		});
		dialog.show();
		// Called after show, once et_comment has been assigned above, so the forced keyboard
		// targets the dialog's field.
		WeakKeyDialogShow();
	}
	public void WeakKeyDialogShow() {
		InputMethodManager inputManager = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(et_comment, InputMethodManager.SHOW_FORCED);
		// Forces the soft keyboard visible in addition to showSoftInput.
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
