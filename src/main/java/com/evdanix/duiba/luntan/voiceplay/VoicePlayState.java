package com.evdanix.duiba.luntan.voiceplay;

/** The radio lesson playing now, kept for the whole app. */
public class VoicePlayState {
    public static String playId;
    public static String playUrl;
    public static String playName;
    private static boolean allowed;

    public static String getPlayId() {
        return playId;
    }

    public static void setPlayId(String id) {
        playId = id;
    }

    public static String getPlayUrl() {
        return playUrl;
    }

    public static void setPlayUrl(String url) {
        playUrl = url;
    }

    public static String getPlayName() {
        return playName;
    }

    public static void setPlayName(String name) {
        playName = name;
    }

    /** Whether playing over mobile data was allowed. */
    public static boolean isAllowed() {
        return allowed;
    }

    public static void setAllowed(boolean allow) {
        allowed = allow;
    }
}
