/*
 * Maps a 0 to 255 scale onto one window's screenBrightness of 0 to 1. A negative window value
 * means the window sets no brightness of its own, so reading then falls back to the system
 * setting, or 128 if that setting is absent.
 */
package duia.com.shejijun.view;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The brightness of one screen's window, 0 to 255; until set, the system's.
 */
public class BrightnessUtil {

    public static int getBrightness(Activity activity) {
        float window = activity.getWindow().getAttributes().screenBrightness;
        if (window >= 0) {
            return Math.round(window * 255);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Clamped first, so 300 gives 1.0 and -5 gives 0; a value set here is never negative, so
        // later reads come from the window.
        params.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
