package duia.com.shejijun.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import duia.com.shejijun.bean.ListEntity;
import duia.com.shejijun.bean.PicCategories;
import duia.com.shejijun.bean.PicCategoriesList;
import duia.com.shejijun.bean.PushMessageInfo;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.bean.UserCount;
import duia.com.shejijun.bean.VideoPicList;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.net.UserInfoCallback;
import duia.com.shejijun.utils.AccountUtils;
import duia.com.shejijun.utils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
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
    public static final int SKU_COUNT = 5;
    public static final int GALLERY = 6;
    public static final int HOME_MESSAGE = 7;
    public static final int LIVING = 8;
    public static final int UPDATE_USER_INFO = 9;
    public static final int UPLOAD_HEAD_PIC = 10;
    public static final int LIVE_LIST = 11;
    public static final int LIVING_LIST = 12;
    /** The picture wall's handler takes its pages as message 1, with the request's type in the data's "type". */
    public static final int PICTURES = 1;
    public static final int PICTURE_CATEGORIES = 70;
    public static final int LIKE_STATUS = 71;
    public static final int UPDATE_LIKE = 72;
    public static final int RECORD_DOWNLOAD = 73;
    public static final int RECORD_SHARE = 74;
    private static final Type PICTURE_LIST = new TypeToken<ArrayList<PicCategoriesList>>() {}.getType();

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

    /** The user kept by the server, refreshed into the callback on the main thread. */
    public void fetchUserInfo(int userId, final UserInfoCallback callback) {
        post(0, "user/getUserInfo", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == OK) {
                    callback.onUserInfo((User) msg.obj);
                } else {
                    callback.onError(msg.getData().getString("stateInfo"));
                }
            }
        }, User.class, "userId", String.valueOf(userId));
    }

    /** obj: the learner count of each sku in skuIds (comma-separated). */
    public void requestSkuCount(String skuIds, int appType, Handler handler) {
        post(SKU_COUNT, "sku/userCount", handler, new TypeToken<List<UserCount>>() { }.getType(),
                "skuIds", skuIds, "appType", String.valueOf(appType));
    }

    /** obj: the sku's banner pictures; the data's "json" holds them as the server sent them. */
    public void loadGallery(Handler handler, int skuId) {
        post(GALLERY, "home/gallery", handler, new TypeToken<List<VideoPicList>>() { }.getType(),
                "skuId", String.valueOf(skuId));
    }

    /** obj: the sku's newest message for the home prompt, or null when there is none. */
    public void loadHomeMessage(int skuId, int appType, Handler handler) {
        post(HOME_MESSAGE, "home/message", handler, PushMessageInfo.class,
                "skuId", String.valueOf(skuId), "appType", String.valueOf(appType));
    }

    /** obj: the sku's live classes on air now (states 1), or the next one (states 0). */
    public void loadLiving(int skuId, Handler handler) {
        post(LIVING, "live/living", handler, new TypeToken<List<ListEntity>>() { }.getType(),
                "skuId", String.valueOf(skuId));
    }

    /** Changes the signed-in user's details; obj: the user as the server keeps them. */
    public void updateUserInfo(String email, String password, String username, Handler handler) {
        User user = AccountUtils.getCurrentUser();
        post(UPDATE_USER_INFO, "user/updateInfo", handler, User.class,
                "userId", String.valueOf(user == null ? 0 : user.getId()), "token", AccountUtils.getToken(),
                "email", email, "password", password, "username", username);
    }

    /** Sends the picture as the user's avatar; obj: the user with the new picture's address. */
    public void uploadHeadPic(final int userId, final File file, final Handler handler) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String pic;
                try {
                    pic = Base64.encodeToString(readAll(new FileInputStream(file)), Base64.NO_WRAP);
                } catch (IOException e) {
                    Message msg = handler.obtainMessage(UPLOAD_HEAD_PIC);
                    msg.arg1 = NET_ERROR;
                    msg.getData().putString("stateInfo", e.getMessage());
                    msg.sendToTarget();
                    return;
                }
                post(UPLOAD_HEAD_PIC, "user/uploadHeadPic", handler, User.class, "userId", String.valueOf(userId),
                        "token", AccountUtils.getToken(), "pic", pic);
            }
        });
    }

    /** The categories of pictures of a product; obj is an ArrayList of PicCategories. */
    public void loadCategories(Context context, int skuId, Handler handler) {
        post(PICTURE_CATEGORIES, "duiaApp/getPictureCategories", handler, new TypeToken<ArrayList<PicCategories>>() {}.getType(),
                "skuId", String.valueOf(skuId));
    }

    /** A page of the user's liked pictures; obj is an ArrayList of PicCategoriesList. */
    public void loadInspirations(Context context, int type, int userId, int pageSize, int page, Handler handler) {
        post(picturesMessage(handler, type), "duiaApp/getLikePictures", PICTURE_LIST, "userId", String.valueOf(userId),
                "page", String.valueOf(page), "pageSize", String.valueOf(pageSize));
    }

    /** A page of a category's pictures, each with whether the user likes it. */
    public void loadInspirations(Context context, int type, int userId, int categoryId, int pageSize, int page, Handler handler) {
        post(picturesMessage(handler, type), "duiaApp/getPictures", PICTURE_LIST, "userId", String.valueOf(userId),
                "categoryId", String.valueOf(categoryId), "pageSize", String.valueOf(pageSize), "page", String.valueOf(page));
    }

    /** The picture's counts and whether the user likes it (a PicCategoriesList); the server counts it as viewed. */
    public void queryLikeStatus(int userId, int pictureId, Handler handler) {
        post(LIKE_STATUS, "duiaApp/getLikeStatus", handler, PicCategoriesList.class,
                "userId", String.valueOf(userId), "pictureId", String.valueOf(pictureId));
    }

    /** isLike 1 likes the picture, 0 takes the like back; obj is the picture's new state. */
    public void updateLike(int userId, int pictureId, int isLike, Handler handler) {
        post(UPDATE_LIKE, "duiaApp/likePicture", handler, PicCategoriesList.class,
                "userId", String.valueOf(userId), "pictureId", String.valueOf(pictureId), "status", String.valueOf(isLike));
    }

    public void recordDownload(int userId, int pictureId, Handler handler) {
        post(RECORD_DOWNLOAD, "duiaApp/downloadPicture", handler, PicCategoriesList.class,
                "userId", String.valueOf(userId), "pictureId", String.valueOf(pictureId));
    }

    public void recordShare(int userId, int pictureId, Handler handler) {
        post(RECORD_SHARE, "duiaApp/sharePicture", handler, PicCategoriesList.class,
                "userId", String.valueOf(userId), "pictureId", String.valueOf(pictureId));
    }

    private static Message picturesMessage(Handler handler, int type) {
        Message msg = handler.obtainMessage(PICTURES);
        msg.getData().putInt("type", type);
        return msg;
    }

    void post(final int what, final String path, final Handler handler, final String... params) {
        post(what, path, handler, what == LOGIN || what == REGISTER ? User.class : null, params);
    }

    void post(final int what, final String path, final Handler handler, final Type type, final String... params) {
        post(handler.obtainMessage(what), path, type, params);
    }

    /** Sends msg to its handler with the reply; a result of the given type is parsed from resInfo into obj. */
    private void post(final Message msg, final String path, final Type type, final String... params) {
        final int what = msg.what;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = request(path, params);
                    JSONObject json = new JSONObject(body);
                    NetworkUtils.setServerError(false);
                    msg.arg1 = json.getInt("state");
                    msg.getData().putString("stateInfo", json.optString("stateInfo"));
                    Object resInfo = json.opt("resInfo");
                    if (msg.arg1 == OK && type != null && resInfo != null && resInfo != JSONObject.NULL) {
                        msg.getData().putString("json", resInfo.toString());
                        msg.obj = new Gson().fromJson(resInfo.toString(), type);
                    }
                    if (msg.arg1 == OK && (what == VIDEO || what == LECTURE || what == CHAPTERS)) {
                        msg.obj = body;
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

    private static String request(String path, String... params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.getInstance().getBaseUrl() + path).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            OutputStream out = conn.getOutputStream();
            try {
                out.write(formBody(params).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            return body.toByteArray();
        } finally {
            in.close();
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
