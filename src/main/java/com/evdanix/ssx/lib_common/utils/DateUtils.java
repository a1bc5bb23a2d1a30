package com.evdanix.ssx.lib_common.utils;

/** Times of day. */
public class DateUtils {

    /** "HH:mm" as milliseconds from midnight, e.g. "01:30" is 5,400,000. */
    public static long toMillis(String time) {
        String[] parts = time.trim().split(":");
        return (Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60_000L;
    }
}
