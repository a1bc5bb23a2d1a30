/*
 * Sends each forum request as a form-encoded POST on a shared thread pool and reports the result
 * as a Message built from the caller's Handler. Public methods only choose the message code,
 * server path, result type and parameters. post runs call on a pool thread and sends the Message;
 * call turns the JSON reply into the Message fields; request does the HTTP exchange.
 * fetchCategories and getPostContent run call themselves, so they can save to the database first
 * or hand the result to a callback on the main thread.
 */
package com.evdanix.kj.kjb.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.kjb.entity.KjbCategory;
import com.evdanix.kj.kjb.entity.KjbYCHFTopic;
import com.evdanix.kj.kjb.entity.MyCollect;
import com.evdanix.kj.kjb.entity.MyReply;
import com.evdanix.kj.kjb.entity.MyTopic;
import com.evdanix.kj.kjb.entity.PostsContent;
import com.evdanix.kj.kjb.entity.UserInfo;
import com.evdanix.kj.kjb.net.PostContentCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.db.DB;

/**
 * The forum's calls to the server. Each runs in the background and hands its answer to the
 * caller's Handler as one Message: what is the call (CATEGORIES, TOPICS, ...), arg1 the state
 * (OK, REFUSED, or NET_ERROR when no answer came), the data's "stateInfo" the server's message, and
 * obj the parsed result (a list, an Integer count, a PostsContent) when the state is OK.
 */
public class ForumApi {
	/**
	 * arg1 carries the reply's state as the server sent it and is compared with OK here and by
	 * handlers. NET_ERROR is set locally when no usable reply came.
	 */
	public static final int OK = 0;
	public static final int REFUSED = 1;
	public static final int NET_ERROR = -1;

	/**
	 * Message codes for msg.what. TOPICS is used by three calls, and MY_TOPICS and USER_TOPICS
	 * share one path, so a handler tells those apart only by this code.
	 */
	public static final int CATEGORIES = 1;
	public static final int REPLY_NUM = 2;
	public static final int MY_REPLIES = 3;
	public static final int CLEAR_REPLIES = 4;
	public static final int MY_COLLECTS = 5;
	public static final int COLLECT = 6;
	public static final int CANCEL_COLLECT = 7;
	public static final int MY_TOPICS = 8;
	public static final int TOPICS = 9;
	public static final int TOPIC_STATUS = 10;
	public static final int SEND_REPLY = 11;
	public static final int UP = 12;
	public static final int USER_INFO = 13;
	public static final int USER_TOPICS = 14;

	/**
	 * A cached pool starts a thread for a call when none is idle and reuses idle ones, so parallel
	 * requests do not wait on each other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Gson GSON = new Gson();
	/**
	 * TypeTokens keep the generic element type, which Gson needs to build lists of the right
	 * entity instead of raw maps.
	 */
	private static final Type CATEGORY_LIST = new TypeToken<ArrayList<KjbCategory>>() {}.getType();
	private static final Type TOPIC_LIST = new TypeToken<ArrayList<KjbYCHFTopic>>() {}.getType();
	private static final Type MY_TOPIC_LIST = new TypeToken<ArrayList<MyTopic>>() {}.getType();

	/** The number of replies to the user's topics not read yet. */
	public void fetchReplyNum(Context context, int userId, Handler handler, int appType) {
		// The count arrives as an Integer in obj.
		post(REPLY_NUM, "forum/replyNum", Integer.class, handler, "userId", userId, "appType", appType);
	}

	/** The categories of a group, kept in the KjbCategory table as they arrive. */
	public void fetchCategories(final Context context, final int groupId, final Handler handler) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// The message is built here rather than through post so the categories can be
				// saved before the handler sees them. A database failure is only printed, and the
				// message is sent anyway.
				Message msg = call(CATEGORIES, "forum/categories", CATEGORY_LIST, handler, "groupId", groupId);
				if (msg.arg1 == OK) {
					try {
						DB.getDB(context).saveOrUpdateAll((List<?>) msg.obj);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
				handler.sendMessage(msg);
			}
		});
	}

	public void getMyReplies(Context context, int userId, int readState, int pageSize, int page, Handler handler) {
		post(MY_REPLIES, "forum/myReplies", new TypeToken<ArrayList<MyReply>>() {}.getType(), handler,
				"userId", userId, "readState", readState, "pageSize", pageSize, "page", page);
	}

	/** Removes all replies to the user's topics from their list. */
	public void clearReplies(int userId, Handler handler) {
		// No result type: obj stays null, and only arg1 and stateInfo matter.
		post(CLEAR_REPLIES, "forum/clearReplies", null, handler, "userId", userId);
	}

	public void getMyCollects(Activity activity, int userId, int pageSize, int page, Handler handler) {
		post(MY_COLLECTS, "forum/myCollects", new TypeToken<ArrayList<MyCollect>>() {}.getType(), handler,
				"userId", userId, "pageSize", pageSize, "page", page);
	}

	public void collect(int userId, int topicId, Handler handler) {
		post(COLLECT, "forum/collect", null, handler, "userId", userId, "topicId", topicId);
	}

	public void cancelCollect(int userId, int topicId, Handler handler) {
		post(CANCEL_COLLECT, "forum/cancelCollect", null, handler, "userId", userId, "topicId", topicId);
	}

	public void getMyTopics(Activity activity, int userId, int pageSize, int page, Handler handler, int appType) {
		post(MY_TOPICS, "forum/userTopics", MY_TOPIC_LIST, handler, "userId", userId, "pageSize", pageSize,
				"page", page, "appType", appType);
	}

	/** Another user's topics. */
	public void getUserTopics(Activity activity, int userId, int pageSize, int page, Handler handler) {
		post(USER_TOPICS, "forum/userTopics", MY_TOPIC_LIST, handler, "userId", userId, "pageSize", pageSize,
				"page", page);
	}

	/** Another user's name, picture and number of topics. */
	public void getUserInfo(Context context, int userId, Handler handler) {
		post(USER_INFO, "forum/userInfo", UserInfo.class, handler, "userId", userId);
	}

	/** The topics a banner gathers. */
	public void getCustomTopicList(int pageSize, int page, int bannerId, Handler handler) {
		post(TOPICS, "forum/bannerTopics", TOPIC_LIST, handler, "bannerId", bannerId, "pageSize", pageSize,
				"page", page);
	}

	/**
	 * A page of a category's topics: type 5 with appCate 1 is the elite list of the app's group,
	 * category 0 all of the group's topics, else the category's own.
	 */
	public void getTopics(Context context, int userId, int type, int pageSize, int page, int appType,
			int categoryId, int appCate, Handler handler, int mytype) {
		post(TOPICS, "forum/topics", TOPIC_LIST, handler, "userId", userId, "type", type, "pageSize", pageSize,
				"page", page, "appType", appType, "categoryId", categoryId, "appCate", appCate, "mytype", mytype);
	}

	/** A category's topics written by one teacher ("0" for all teachers). */
	public void getTeacherTopics(Activity activity, int userId, int type, int pageSize, int page, int appType,
			String startDate, String endDate, String teacherId, int categoryId, Handler handler) {
		post(TOPICS, "forum/topics", TOPIC_LIST, handler, "userId", userId, "type", type, "pageSize", pageSize,
				"page", page, "appType", appType, "startDate", startDate, "endDate", endDate,
				"teacherId", teacherId, "categoryId", categoryId);
	}

	/** Whether the topic is still open; refused with the reason when not. */
	public void getTopicStatus(int userId, int topicId, Handler handler) {
		post(TOPIC_STATUS, "forum/topicStatus", null, handler, "userId", userId, "topicId", topicId);
	}

	public void getPostContent(Context context, final int userId, final int topicId, final int appType,
			final PostContentCallback callback) {
		// This handler serves only as a message source for call. The message is never sent; it is
		// read inside the posted Runnable on the main thread, where the callback gets the content,
		// or null on any failure or refusal.
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// what is 0 because no handler reads this message's code.
				final Message msg = call(0, "forum/postContent", PostsContent.class, main, "userId", userId,
						"topicId", topicId, "appType", appType);
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onPostContent(msg.arg1 == OK ? (PostsContent) msg.obj : null);
					}
				});
			}
		});
	}

	/**
	 * Replies to a topic: replyType 0 to the topic itself, 2 to the reply replyId on floor floorNo.
	 */
	public void sendReply(Context context, int userId, int topicId, String content, int replyType, int floorNo,
			int replyId, int audioSecond, int imageNum, Handler handler) {
		post(SEND_REPLY, "forum/sendReply", null, handler, "userId", userId, "topicId", topicId, "content", content,
				"replyType", replyType, "floorNo", floorNo, "replyId", replyId, "audioSecond", audioSecond,
				"imageNum", imageNum);
	}

	/** Likes (顶) a topic once. */
	public void upTopic(int userId, int topicId, Handler handler) {
		post(UP, "forum/up", null, handler, "userId", userId, "topicId", topicId);
	}

	private void post(final int what, final String path, final Type type, final Handler handler,
			final Object... params) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(call(what, path, type, handler, params));
			}
		});
	}

	/**
	 * Fills a Message obtained from handler, so its target is that handler. arg1 comes from state,
	 * and stateInfo from the reply, or is empty when absent or null. obj is parsed into type only
	 * when state is OK and resInfo is present.
	 */
	private static Message call(int what, String path, Type type, Handler handler, Object... params) {
		Message msg = handler.obtainMessage(what);
		try {
			JsonObject json = JsonParser.parseString(request(path, params)).getAsJsonObject();
			// A missing state makes get return null and throws, which lands in the catch as
			// NET_ERROR. So do invalid JSON and a reply that is not an object.
			msg.arg1 = json.get("state").getAsInt();
			JsonElement info = json.get("stateInfo");
			msg.getData().putString("stateInfo", info == null || info.isJsonNull() ? "" : info.getAsString());
			JsonElement resInfo = json.get("resInfo");
			if (msg.arg1 == OK && type != null && resInfo != null && !resInfo.isJsonNull()) {
				msg.obj = GSON.fromJson(resInfo, type);
			}
		} catch (IOException | RuntimeException e) {
			msg.arg1 = NET_ERROR;
			msg.getData().putString("stateInfo", "网络连接失败，请稍后重试");
		}
		return msg;
	}

	/**
	 * Posts the parameters to the base URL with path appended directly, and returns the body as
	 * UTF-8 text. Any status other than 200 becomes an IOException.
	 */
	private static String request(String path, Object... params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.getInstance().getBaseUrl() + path)
				.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		StringBuilder form = new StringBuilder();
		// Params alternate key and value, and only values are URL-encoded. For userId 5 and
		// topicId 9 the body is userId=5&topicId=9. An odd last key has no value and is dropped.
		for (int i = 0; i + 1 < params.length; i += 2) {
			form.append(form.length() > 0 ? "&" : "").append(params[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
		}
		try {
			OutputStream out = conn.getOutputStream();
			try {
				out.write(form.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(buf)) > 0; ) {
					body.write(buf, 0, n);
				}
				return body.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			// The connection is closed on every path, including failed writes and non-200 replies.
			conn.disconnect();
		}
	}
}
