package com.evdanix.duiba.duiabang_core.dialog

import android.app.Activity
import android.app.AlertDialog

object DialogHelper {
    /** Asks msg with a cancel and an ok button; runs onOk or onCancel as answered. */
    fun showDialog(activity: Activity, cancel: String, ok: String, msg: String, cancelable: Boolean, onOk: () -> Unit, onCancel: () -> Unit) {
        AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(cancel) { _, _ -> onCancel() }
                .setPositiveButton(ok) { _, _ -> onOk() }
                .show()
    }
}
