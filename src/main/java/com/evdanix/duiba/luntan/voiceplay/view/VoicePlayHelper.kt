package com.evdanix.duiba.luntan.voiceplay.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.luntan.LoginRouter

/** The radio screen's helpers: the login check before sharing, and the background's blur. */
object VoicePlayHelper {
    /** Runs onLoggedIn for a signed-in user; otherwise opens the login and runs onNotLoggedIn. */
    fun checkLogin(activity: Activity, onLoggedIn: () -> Unit, onNotLoggedIn: () -> Unit) {
        if (UserHelper.USERID > 0) {
            onLoggedIn()
        } else {
            LoginRouter().openLogin(activity)
            onNotLoggedIn()
        }
    }

    /** A blurred copy: the picture shrunk to an eighth and smoothed back up to its size. */
    fun blur(context: Context, bitmap: Bitmap): Bitmap {
        val small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.width / 8), Math.max(1, bitmap.height / 8), true)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}
