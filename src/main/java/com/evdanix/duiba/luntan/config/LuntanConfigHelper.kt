package com.evdanix.duiba.luntan.config

/** The forum's settings. */
object LuntanConfigHelper {
    /** The reply flag sent with each reply: 1, replies may carry a recording and pictures. */
    fun getReplyConfig(): Int = 1
}
