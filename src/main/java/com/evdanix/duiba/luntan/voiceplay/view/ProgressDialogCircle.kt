package com.evdanix.duiba.luntan.voiceplay.view

import android.app.Dialog
import android.content.Context

/** A spinner shown while the audio loads: a dialog of the given style holding the given layout. */
class ProgressDialogCircle(context: Context, styleRes: Int, layoutRes: Int) : Dialog(context, styleRes) {
    init {
        setContentView(layoutRes)
    }
}
