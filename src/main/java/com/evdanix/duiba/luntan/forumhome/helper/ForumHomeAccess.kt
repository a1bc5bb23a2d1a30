package com.evdanix.duiba.luntan.forumhome.helper

import android.content.Context
import com.evdanix.onlineconfig.api.OnlineConfigAgent

/** The forum home's switches, from the online settings. */
object ForumHomeAccess {
    /** The size in pixels pictures are scaled to before upload; 800 unless set. */
    fun getPicSize(context: Context): Int = OnlineConfigAgent.getInstance().getConfigParams(context, "forumPicSize").toIntOrNull() ?: 800

    /** Whether the help (求助) board is open; it is unless switched off. */
    fun isHelpEnabled(context: Context): Boolean = OnlineConfigAgent.getInstance().getConfigParams(context, "forumHelpEnabled") != "false"
}
