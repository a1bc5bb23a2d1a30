package com.evdanix.duiba.duiabang_core.utils

import java.util.Locale

object TimeUtils {
    /** A length in milliseconds as minutes and seconds, "mm:ss". */
    fun formatTime(millis: Long): String = String.format(Locale.ROOT, "%02d:%02d", millis / 60000, millis / 1000 % 60)
}
