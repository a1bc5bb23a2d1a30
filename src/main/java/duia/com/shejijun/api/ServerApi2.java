package duia.com.shejijun.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import duia.com.shejijun.bean.PicCategories;
import duia.com.shejijun.bean.PicCategoriesList;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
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
    /** The picture wall's handler takes its pages as message 1, with the request's type in the data's "type". */
    public static final int PICTURES = 1;
    public static final int PICTURE_CATEGORIES = 5;
    public static final int LIKE_STATUS = 6;
    public static final int UPDATE_LIKE = 7;
    public static final int RECORD_DOWNLOAD = 8;
    public static final int RECORD_SHARE = 9;
    private static final Type PICTURE_LIST = new TypeToken<ArrayList<PicCategoriesList>>() {}.getType();
    private static final Gson GSON = new Gson();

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

    /** The categories of pictures of a product; obj is an ArrayList of PicCategories. */
    public void loadCategories(Context context, int skuId, Handler handler) {
        post(handler.obtainMessage(PICTURE_CATEGORIES), new TypeToken<ArrayList<PicCategories>>() {}.getType(),
                "duiaApp/getPictureCategories", "skuId", String.valueOf(skuId));
    }

    /** A page of the user's liked pictures; obj is an ArrayList of PicCategoriesList. */
    public void loadInspirations(Context context, int type, int userId, int pageSize, int page, Handler handler) {
        post(picturesMessage(handler, type), PICTURE_LIST, "duiaApp/getLikePictures", "userId", String.valueOf(userId),
                "page", String.valueOf(page), "pageSize", String.valueOf(pageSize));
    }

    /** A page of a category's pictures, each with whether the user likes it. */
    public void loadInspirations(Context context, int type, int userId, int categoryId, int pageSize, int page, Handler handler) {
        post(picturesMessage(handler, type), PICTURE_LIST, "duiaApp/getPictures", "userId", String.valueOf(userId),
                "categoryId", String.valueOf(categoryId), "pageSize", String.valueOf(pageSize), "page", String.valueOf(page));
    }

    /** The picture's counts and whether the user likes it (a PicCategoriesList); the server counts it as viewed. */
    public void queryLikeStatus(int userId, int pictureId, Handler handler) {
        post(handler.obtainMessage(LIKE_STATUS), PicCategoriesList.class, "duiaApp/getLikeStatus",
                "userId", String.valueOf(userId), "pictureId", String.valueOf(pictureId));
    }

    /** isLike 1 likes the picture, 0 takes the like back; obj is the picture's new state. */
    public void updateLike(int userId, int pictureId, int isLike, Handler handler) {
        post(handler.obtainMessage(UPDATE_LIKE), PicCategoriesList.class, "duiaApp/likePicture",
                "userId", String.valueOf(userId), "pictureId", String.valueOf(pictureId), "status", String.valueOf(isLike));
    }

    public void recordDownload(int userId, int pictureId, Handler handler) {
        post(handler.obtainMessage(RECORD_DOWNLOAD), PicCategoriesList.class, "duiaApp/downloadPicture",
                "userId", String.valueOf(userId), "pictureId", String.valueOf(pictureId));
    }

    public void recordShare(int userId, int pictureId, Handler handler) {
        post(handler.obtainMessage(RECORD_SHARE), PicCategoriesList.class, "duiaApp/sharePicture",
                "userId", String.valueOf(userId), "pictureId", String.valueOf(pictureId));
    }

    private static Message picturesMessage(Handler handler, int type) {
        Message msg = handler.obtainMessage(PICTURES);
        msg.getData().putInt("type", type);
        return msg;
    }

    private void post(int what, String path, Handler handler, String... params) {
        post(handler.obtainMessage(what), what == LOGIN || what == REGISTER ? User.class : null, path, params);
    }

    /** Sends msg to its handler with the reply; a result of the given type is parsed from resInfo into obj. */
    private void post(final Message msg, final Type resultType, final String path, final String... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(request(path, params));
                    NetworkUtils.setServerError(false);
                    msg.arg1 = json.getInt("state");
                    msg.getData().putString("stateInfo", json.optString("stateInfo"));
                    Object resInfo = json.opt("resInfo");
                    if (msg.arg1 == OK && resultType == User.class && resInfo instanceof JSONObject) {
                        msg.obj = parseUser((JSONObject) resInfo);
                    } else if (msg.arg1 == OK && resultType != null && resInfo != null && resInfo != JSONObject.NULL) {
                        msg.obj = GSON.fromJson(resInfo.toString(), resultType);
                    }
                } catch (IOException | JSONException e) {
                    NetworkUtils.setServerError(true);
                    msg.arg1 = NET_ERROR;
                    msg.getData().putString("stateInfo", "网络连接失败，请稍后重试");
                }
                msg.sendToTarget();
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
