package com.evdanix.living_sdk.living.api;

import android.os.Handler;
import android.os.Message;

import com.evdanix.living_sdk.living.LivingConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The live-class module's calls to its server. Each runs in the background and hands its reply to
 * the caller's Handler as one Message: what is the call, arg1 the state (OK, refused, or NET_ERROR
 * when no answer came), and the data holds "state", "stateInfo" and the fields of the reply.
 * The base address is LivingConstants.URL, or the "mainApp/" folder of the address set in the
 * system property "shejijun.api.base".
 */
public class ServerApi {
	public static final int PUSH_LIVE_COMMENT = 513;
	public static final int LIVE_ONLINE_START = 514;
	public static final int CHANGE_LIVE_NICKNAME = 515;
	public static final int LIVE_NICKNAME = 516;

	public static final int OK = 0;
	public static final int NET_ERROR = -1;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	/** The user comes into the live class; the reply holds the nickname and the uuid of the visit. */
	public void liveOnlineStartNew(int userId, int liveId, Handler handler) {
		post(LIVE_ONLINE_START, "liveOnlineStartNew", handler, "userId", userId, "liveId", liveId);
	}

	/** Another nickname for the visit of that uuid. */
	public void changeLiveNickname(String uuid, Handler handler) {
		post(CHANGE_LIVE_NICKNAME, "changeLiveNickname", handler, "uuid", uuid);
	}

	/** The user's own nickname for the live class; the server refuses one that is taken. */
	public void getLiveNickNameOld(int type, int userId, int liveId, String name, Handler handler) {
		post(LIVE_NICKNAME, "getLiveNickName", handler, "type", type, "userId", userId, "liveId", liveId,
				"nickName", name);
	}

	public void pushLiveComment(String type, int userId, int liveId, Integer s1, Integer s2, Integer s3,
			Integer s4, Integer s5, String content, Handler handler) {
		post(PUSH_LIVE_COMMENT, "pushLiveComment", handler, "type", type, "userId", userId, "liveId", liveId,
				"score1", s1, "score2", s2, "score3", s3, "score4", s4, "score5", s5, "content", content);
	}

	static String baseUrl() {
		String base = System.getProperty("shejijun.api.base");
		return base == null ? LivingConstants.URL : base + "mainApp/";
	}

	private void post(final int what, final String path, final Handler handler, final Object... params) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(what);
				try {
					JSONObject json = new JSONObject(request(path, params));
					msg.arg1 = json.getInt("state");
					msg.getData().putInt("state", msg.arg1);
					msg.getData().putString("stateInfo", json.optString("stateInfo"));
					JSONObject resInfo = json.optJSONObject("resInfo");
					if (resInfo != null) {
						for (Iterator<String> keys = resInfo.keys(); keys.hasNext(); ) {
							String key = keys.next();
							msg.getData().putString(key, resInfo.optString(key));
						}
					}
				} catch (IOException | JSONException e) {
					msg.arg1 = NET_ERROR;
					msg.getData().putString("stateInfo", "网络连接失败，请稍后重试");
				}
				handler.sendMessage(msg);
			}
		});
	}

	private static String request(String path, Object... params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1] == null ? "" : String.valueOf(params[i + 1]), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try {
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) > 0; ) {
				buf.write(chunk, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
