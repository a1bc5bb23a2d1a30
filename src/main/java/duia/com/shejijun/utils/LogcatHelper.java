/*
 * Starts a logcat process that writes this process's log, with times, to a new file in the app's
 * external "log" folder or else its internal files folder.
 */
package duia.com.shejijun.utils;

import android.content.Context;
import android.os.Process;

import java.io.File;
import java.io.IOException;

/**
 * Writes the app's log to a file in its storage, for reporting a problem.
 */
public class LogcatHelper {
    /**
     * It is set only after exec succeeds, so a failed start leaves it null and can be tried again;
     * once it is set, further starts only show a toast.
     */
    private static java.lang.Process logcat;

    public static void start(Context context) {
        if (logcat != null) {
            ToastUtils.show(context, "日志正在写入");
            return;
        }
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, "logcat-" + System.currentTimeMillis() + ".txt");
        try {
            logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-f", file.getPath(),
                    "--pid=" + Process.myPid()});
            ToastUtils.show(context, "日志写入 " + file.getPath());
        } catch (IOException e) {
            ToastUtils.show(context, "无法写入日志");
        }
    }
}
