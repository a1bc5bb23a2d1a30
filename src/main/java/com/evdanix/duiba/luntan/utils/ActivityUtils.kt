package com.evdanix.duiba.luntan.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View

/** Measures of a screen's window around the soft keyboard. */
object ActivityUtils {
    fun getScreenHeight(activity: Activity): Int = activity.window.decorView.rootView.height

    /** The height of the visible part of the window. */
    fun getContentHeight(activity: Activity): Int {
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        return r.height()
    }

    /** How much of the window the soft keyboard covers. */
    fun getKeyboardHeight(activity: Activity): Int {
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        return getScreenHeight(activity) - r.bottom
    }

    /** Whether the keyboard covers more than a quarter of the window. */
    fun isKeyboardShowing(activity: Activity): Boolean = getKeyboardHeight(activity) > getScreenHeight(activity) / 4

}

object ViewUtils {
    /** Whether the window point (x, y) falls inside the view. */
    fun isTouchInside(view: View?, x: Int, y: Int): Boolean {
        view ?: return false
        val at = IntArray(2)
        view.getLocationInWindow(at)
        return x >= at[0] && x < at[0] + view.width && y >= at[1] && y < at[1] + view.height
    }
}
