package duia.com.shejijun.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Network state checks, and the small input and screen helpers the screens share.
 */
public class NetworkUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** Anything but letters (any script), digits and the underscore. */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^\\p{L}\\p{N}_]");
    private static ConnectivityManager manager;
    /** The application whose connectivity service manager is; a new application gets its own. */
    private static Context owner;
    /** Whether the last request to the app's server got no answer; ServerApi2 keeps it. */
    private static volatile boolean serverError;

    private static ConnectivityManager manager(Context context) {
        Context app = context.getApplicationContext();
        if (manager == null || owner != app) {
            owner = app;
            manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return manager;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = manager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setServerError(boolean error) {
        serverError = error;
    }

    public static boolean isServerAvailable() {
        return !serverError;
    }

    /** Whether the network the last check found is Wi-Fi; a check given a Context must come first. */
    public static boolean isWifi() {
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Today's day of the week as written in Chinese: "一" for Monday ... "日" for Sunday. */
    public static String getWeekDay() {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        return String.valueOf("日一二三四五六".charAt(today.get(Calendar.DAY_OF_WEEK) - 1));
    }

    /** The day of a time as "yyyyMMdd", a key for what is done once a day. */
    public static String getDateKey(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    /** Drops the cached connectivity service, so the next check asks the system anew. */
    public static void reset() {
        manager = null;
    }

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean containsSpecialChar(String text) {
        return SPECIAL_CHAR.matcher(text).find();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
