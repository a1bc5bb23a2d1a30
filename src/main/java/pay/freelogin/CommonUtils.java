package pay.freelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class CommonUtils {

    /** Throws SecurityException where the app may not read the phone state. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }

    /** True for a string with something besides blanks. */
    public static boolean checkString(String s) {
        return s != null && s.trim().length() > 0;
    }
}
