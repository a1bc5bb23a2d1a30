package com.evdanix.duiba.luntan

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/** Asks the host app to sign the user in: a broadcast the app's forum receiver answers with its login page. */
class LoginRouter {
    fun openLogin(context: Context, crmPosition: String = "") {
        val intent = Intent(context.packageName + ".luntan.openloginactivity")
        intent.setPackage(context.packageName)
        intent.putExtra("crmPosition", crmPosition)
        context.sendBroadcast(intent)
    }
}

/** The reply box's events: 1 unshade the box, 2 shade it, 3 recording, 4 recording done. */
class LuntanEvent(val type: Int) {
    object Type {
        /** What a tap on the box's text or a panel button posts: the box is unshaded. */
        fun get(): Int = 1
    }
}

/** Unsent reply drafts, by topic id and then by the id of the reply answered (-1 for the topic). */
class ReplyDraftCache private constructor() {
    private var drafts: MutableMap<Long, MutableMap<Long, String>>? = null

    fun init() {
        if (drafts == null) drafts = HashMap()
    }

    fun draftMap(): MutableMap<Long, MutableMap<Long, String>> {
        init()
        return drafts!!
    }

    companion object {
        val instance = ReplyDraftCache()
    }
}

/** The topic page's reply drafts: the same store as ReplyDraftCache. */
object TopicReplyDataHolder {
    fun prepare() = ReplyDraftCache.instance.init()

    fun getFloorReplyDataMap(): MutableMap<Long, MutableMap<Long, String>> = ReplyDraftCache.instance.draftMap()
}

/** The reply box's layout; while shaded (a panel is open) its content takes no taps. */
class ShadeLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var isShade = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = isShade || super.onInterceptTouchEvent(ev)
}
