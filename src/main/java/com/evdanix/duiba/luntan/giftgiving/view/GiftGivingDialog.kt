package com.evdanix.duiba.luntan.giftgiving.view

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.evdanix.duiba.luntan.R

/** The gift picker over a topic's page. */
class GiftGivingDialog(activity: Activity, val topicId: Long) : Dialog(activity) {
    init {
        setContentView(TextView(activity).apply { setText(R.string.lt_gift_giving) })
        setCanceledOnTouchOutside(true)
    }
}
