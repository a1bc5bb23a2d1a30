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
}
