package duia.com.shejijun.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import duia.com.shejijun.bean.User;
import duia.com.shejijun.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's calls to its server. Each call runs in the background and hands its reply to the
 * caller's Handler as one Message: what is the call (LOGIN, REGISTER, ...), arg1 the state (OK,
 * REFUSED, or NET_ERROR when no answer came), the data's "stateInfo" the server's message, and obj
 * the parsed result where the call has one.
 */
public class ServerApi2 {
    public static final int LOGIN = 1;
    public static final int REGISTER = 2;
    public static final int SEND_FORGET_EMAIL = 3;
    public static final int FORGET_PASSWORD = 4;
    public static final int VIDEO = 60;
    public static final int LECTURE = 61;
    public static final int CHAPTERS = 62;

    public static final int OK = 0;
    public static final int REFUSED = 1;
    public static final int NET_ERROR = -1;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public void login(Context context, String email, String password, Handler handler) {
        post(LOGIN, "user/login", handler, "email", email, "password", password);
    }

    public void register(String username, String email, String password, String appType, Handler handler) {
        post(REGISTER, "user/register", handler, "username", username, "email", email,
                "password", password, "appType", appType);
    }

    public void sendForgetEmail(String email, Handler handler) {
        post(SEND_FORGET_EMAIL, "user/sendForgetEmail", handler, "email", email);
    }

    /** Type 1 checks the code alone; type 2 also sets the new password. */
    public void forgetPassword(String code, String email, String password, int type, Handler handler) {
        post(FORGET_PASSWORD, "user/forgetPassword", handler, "code", code, "email", email,
                "password", password, "type", String.valueOf(type));
    }

    /** A course's chapters with their lectures; obj is the answer's JSON text, kept as the offline copy. */
    public void requestVideo(String dicCode, int skuId, int appType, Handler handler) {
        post(VIDEO, "course/video", handler, "dicCode", dicCode, "skuId", String.valueOf(skuId),
                "appType", String.valueOf(appType));
    }

    /** The same answer as requestVideo, for the lecture-notes screen. */
    public void loadChapters(String dicCode, int skuId, int appType, Handler handler) {
        post(CHAPTERS, "course/chapters", handler, "dicCode", dicCode, "skuId", String.valueOf(skuId),
                "appType", String.valueOf(appType));
    }

    /** A course's handouts, one per chapter; obj is the answer's JSON text. */
    public void requestLecture(String dicCode, Handler handler) {
        post(LECTURE, "course/lecture", handler, "dicCode", dicCode);
    }

    private void post(final int what, final String path, final Handler handler, final String... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage(what);
                try {
                    String body = request(path, params);
                    JSONObject json = new JSONObject(body);
                    msg.arg1 = json.getInt("state");
                    msg.getData().putString("stateInfo", json.optString("stateInfo"));
                    JSONObject resInfo = json.optJSONObject("resInfo");
                    if (msg.arg1 == OK && resInfo != null && (what == LOGIN || what == REGISTER)) {
                        msg.obj = parseUser(resInfo);
                    }
                    if (msg.arg1 == OK && (what == VIDEO || what == LECTURE || what == CHAPTERS)) {
                        msg.obj = body;
                    }
                } catch (IOException | JSONException e) {
                    msg.arg1 = NET_ERROR;
                    msg.getData().putString("stateInfo", "网络连接失败，请稍后重试");
                }
                handler.sendMessage(msg);
            }
        });
    }

    private static User parseUser(JSONObject json) {
        User user = new User();
        user.setId(json.optInt("id"));
        user.setUsername(json.optString("username"));
        user.setEmail(json.optString("email"));
        user.setPicUrl(json.optString("picUrl"));
        user.setRegistDate(json.optString("registDate"));
        user.setToken(json.optString("token"));
        return user;
    }

    private static String request(String path, String... params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.getInstance().getBaseUrl() + path).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        try {
            out.write(formBody(params).getBytes("UTF-8"));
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
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            in.close();
            conn.disconnect();
        }
    }

    private static String formBody(String... params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return sb.toString();
    }
}
