/*
 * Shows short messages to the user: the resource overload resolves its string, the two-argument
 * form picks the short duration, and every call ends in the three-argument form, which shows the
 * toast through the application context.
 */
package duia.com.shejijun.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class ToastUtils {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int textRes) {
        show(context, context.getString(textRes));
    }
}
