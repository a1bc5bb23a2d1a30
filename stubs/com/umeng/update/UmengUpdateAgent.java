// Stand-in for Umeng auto-update (closed SDK): keeps the app's settings; no update service is reached, so no update is ever offered.
package com.umeng.update;

public class UmengUpdateAgent {
    private static boolean autoPopup = true;
    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateCheckConfig(boolean check) {
    }

    /** A check finds no newer version (status 1) and tells the listener. */
    public static void update(android.content.Context context) {
        if (listener != null) {
            listener.onUpdateReturned(1, null);
        }
    }

    public static void forceUpdate(android.content.Context context) {
        update(context);
    }
}
