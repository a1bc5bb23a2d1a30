package duia.com.shejijun.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a screen from any context.
 */
public class ActivityLauncher {

    public static void start(Context context, Class<? extends Activity> activity) {
        Intent intent = new Intent(context, activity);
        // The application context has no task of its own to start a screen in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
