package com.evdanix.living_sdk.living.http;

import android.os.Handler;
import android.os.Message;

import com.evdanix.living_sdk.living.api.ServerApi;

/**
 * Takes ServerApi's replies apart: an accepted call goes to onSuccess with the reply's data, one the
 * server refused to onFail with its message, and one that got no answer to onException.
 */
public class ServerHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		String info = msg.getData().getString("stateInfo");
		if (msg.arg1 == ServerApi.NET_ERROR) {
			onException(msg.what, info);
		} else if (msg.arg1 == ServerApi.OK) {
			onSuccess(msg.what, msg.getData());
		} else {
			onFail(info);
		}
	}

	public void onSuccess(int what, android.os.Bundle data) {
	}

	public void onFail(String msg) {
	}

	public void onException(int what, String msg) {
	}
}
