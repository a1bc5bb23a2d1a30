package com.evdanix.kj.kjb.activity.topic;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps what is typed as the draft of the reply being written. */
class ReplyTextWatcher implements TextWatcher {
	private final NewsDetailActivity activity;

	ReplyTextWatcher(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.replyMap.put(activity.replyId, s.toString());
	}
}
