package com.evdanix.duiba.luntan.giftgiving

import android.content.Context
import com.evdanix.onlineconfig.api.OnlineConfigAgent

class GiftGivingChecker {
    /** Whether gifts may be given on radio topics; only when switched on in the online settings. */
    fun isGiftGivingOpen(context: Context): Boolean = OnlineConfigAgent.getInstance().getConfigParams(context, "giftGivingOpen") == "true"
}
