/*
 * Application subclass that starts the app's third-party services once per process and holds state
 * shared across the process. onCreate publishes instance first, then sets up JPush, the log levels
 * and the chat SDK, which gets the account token only when logged in. It also sets the chat
 * listener and the AndFix manager, and starts the crash reporter only in debug mode. currentUser,
 * loggedIn, sessionTag, debugMode, activityStack and downloadHandler are static, while chapters
 * and resInfos live on the application object.
 */
package duia.com.shejijun.application;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;
import cn.xiaoneng.uiapi.Ntalker;

import com.evdanix.andfix.AndFixManager;
import com.evdanix.andfix.AndFixMode;
import com.evdanix.reportcrash.CrashReporter;
import com.evdanix.xn.ChatSdk;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;

import duia.com.shejijun.bean.BigLecture;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.bean.Video;
import duia.com.shejijun.chat.NtalkerListener;
import duia.com.shejijun.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SoftApplication extends MultiDexApplication {

    /**
     * Assigned at the start of onCreate so that code run during initialization, such as initJPush,
     * can use it.
     */
    public static SoftApplication instance;
    public static List<Activity> activityStack = new ArrayList<Activity>();
    private static User currentUser;
    private static boolean loggedIn;

    private static String sessionTag = "";
    private List<Video.Chapters> chapters;
    private List<BigLecture.ResInfo> resInfos;
    /**
     * Nothing in this class changes it from false, so here logs stay silenced, JPush and AndFix
     * run with debug off, and the crash reporter is never started.
     */
    private static boolean debugMode = false;
    public static HttpHandler downloadHandler = null;

    @Override
    public void onCreate() {
        // Set before super.onCreate and before any SDK setup, so instance is non-null for
        // everything these calls reach.
        instance = this;
        super.onCreate();
        initJPush();
        initLogLevel();
        // An empty token is passed when no account is logged in.
        ChatSdk.init(this, AccountUtils.isLoggedIn() ? AccountUtils.getToken() : "");
        Ntalker.getInstance().setSDKListener(NtalkerListener.create(this));
        AndFixManager.getInstance().init(this);
        AndFixManager.getInstance().setDebugMode(debugMode);
        AndFixManager.getInstance().setMode(AndFixMode.ASSERT_FILE);
        if (debugMode) {
            CrashReporter.getInstance().init(getApplicationContext());
        }
    }

    private void initJPush() {
        JPushInterface.setDebugMode(debugMode);
        JPushInterface.init(this);
        // An empty tag set replaces any tags registered earlier for this device. The result is
        // delivered to PushTagsCallback.
        JPushInterface.setTags(this, new HashSet<String>(), new PushTagsCallback(this));
        // Limits JPush to keeping only the latest notification on display.
        JPushInterface.setLatestNotificationNumber(instance, 1);
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    private void initLogLevel() {
        // All six LogUtils levels are switched together from the one debugMode flag.
        if (!isDebugMode()) {
            LogUtils.allowD = false;
            LogUtils.allowE = false;
            LogUtils.allowI = false;
            LogUtils.allowV = false;
            LogUtils.allowW = false;
            LogUtils.allowWtf = false;
        } else {
            LogUtils.allowD = true;
            LogUtils.allowE = true;
            LogUtils.allowI = true;
            LogUtils.allowV = true;
            LogUtils.allowW = true;
            LogUtils.allowWtf = true;
        }
    }

    /**
     * Resets both the user and the login flag. setUser sets only the user and leaves loggedIn
     * unchanged.
     */
    public void clearUser() {
        SoftApplication.currentUser = null;
        SoftApplication.loggedIn = false;
    }

    public void setUser(User user) {
        SoftApplication.currentUser = user;
    }

    public void setChapters(List<Video.Chapters> chapters) {
        this.chapters = chapters;
    }

    public List<Video.Chapters> getChapters() {
        return chapters != null ? chapters : null;
    }

    public void setResInfos(List<BigLecture.ResInfo> resInfos) {
        this.resInfos = resInfos;
    }

    public User getCurrentUser() {
        return SoftApplication.currentUser;
    }
}
