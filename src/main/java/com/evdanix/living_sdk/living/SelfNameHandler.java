package com.evdanix.living_sdk.living;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evdanix.living_sdk.living.http.ServerHandler;

/**
 * Once the server takes SelfNameActivity's nickname, the user goes into the classroom
 * (LivingSDKActivity); a refused name is told with the server's message.
 */
class SelfNameHandler extends ServerHandler {
	private final SelfNameActivity activity;

	SelfNameHandler(SelfNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int what, Bundle data) {
		Intent intent = new Intent(activity, LivingSDKActivity.class);
		intent.putExtras(activity.getIntent());
		intent.putExtra("NickName", activity.name);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onFail(String msg) {
		LivingToast.showToast(activity, msg, Toast.LENGTH_SHORT);
	}

	@Override
	public void onException(int what, String msg) {
		LivingToast.showToast(activity, msg, Toast.LENGTH_SHORT);
	}
}
