/*
 * Offers the share card at most once per calendar day, and only to a user with at least one
 * sign-in day. It compares today's date with the one stored in the private "special_area"
 * preferences.
 */
package com.evdanix.specialarea.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Decides when the show-off card is offered: once a day, to a user who has signed in.
 */
public class SignInHelper {
    private static final String PREFS = "special_area";
    private static final String SHARE_SHOWN_ON = "share_shown_on";

    public boolean shouldShowShare(int signInDays, Context context) {
        if (signInDays <= 0) {
            return false;
        }
        // Locale.US keeps the digits ASCII, so the stored string still compares equal after the
        // device locale changes.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (today.equals(prefs.getString(SHARE_SHOWN_ON, null))) {
            return false;
        }
        // Marks today before returning true, so a second call on the same day returns false even
        // if the card was never shown.
        prefs.edit().putString(SHARE_SHOWN_ON, today).apply();
        return true;
    }
}
