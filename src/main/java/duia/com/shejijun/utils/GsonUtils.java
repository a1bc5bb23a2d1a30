package duia.com.shejijun.utils;

import com.google.gson.Gson;

/**
 * Reads the server's JSON answers into the app's beans.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
