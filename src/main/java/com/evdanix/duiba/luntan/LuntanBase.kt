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

/** The module's resources under the names some of its screens use: R's values. */
object LuntanResource {
    object Id {
        val bottom = R.id.bottom
        val content_et = R.id.content_et
        val emojicons_layout = R.id.emojicons_layout
        val icon_ll = R.id.icon_ll
        val lt_framelayout_verify = R.id.lt_framelayout_verify
        val lt_intro_day = R.id.lt_intro_day
        val lt_intro_everyprace = R.id.lt_intro_everyprace
        val lt_intro_help = R.id.lt_intro_help
        val lt_intro_month = R.id.lt_intro_month
        val lt_intro_note = R.id.lt_intro_note
        val lt_intro_topic = R.id.lt_intro_topic
        val lt_linearlayout = R.id.lt_linearlayout
        val lt_replytopic_push_view = R.id.lt_replytopic_push_view
        val one = R.id.one
        val two = R.id.two
        val three = R.id.three
        val reply_topic_open_customer_service_iv = R.id.reply_topic_open_customer_service_iv
        val send_close = R.id.send_close
        val sendtopic_intro_bj = R.id.sendtopic_intro_bj
        val shade_fl = R.id.shade_fl
        val text_audio_time_above = R.id.text_audio_time_above
        val text_audio_time_above_relative = R.id.text_audio_time_above_relative
        val tv_backgroud = R.id.tv_backgroud
        val toolbar = R.id.toolbar
        val toolbarTitle = R.id.toolbarTitle
        val wodehuodong_back = R.id.wodehuodong_back
        val activity_mine_post_container_fl = R.id.activity_mine_post_container_fl
        val activity_other_person_collect_tv = R.id.activity_other_person_collect_tv
        val activity_other_persion_page_head_sdv = R.id.activity_other_persion_page_head_sdv
        val activity_other_persion_ll = R.id.activity_other_persion_ll
        val activity_other_persion_page_back_icon = R.id.activity_other_persion_page_back_icon
        val activity_other_person_container_fl = R.id.activity_other_person_container_fl
        val activity_other_person_iv_isvip = R.id.activity_other_person_iv_isvip
        val activity_other_person_metal_tv = R.id.activity_other_person_metal_tv
        val activity_other_persion_page_rv = R.id.activity_other_persion_page_rv
        val activity_other_person_nickname_tv = R.id.activity_other_person_nickname_tv
        val activity_other_persion_page_back_sdv = R.id.activity_other_persion_page_back_sdv
        val view = R.id.view
        val activity_mine_personhead_title_tv = R.id.activity_mine_personhead_title_tv
        val activity_show_person_head_back_icon = R.id.activity_show_person_head_back_icon
        val activity_mine_personhead_head_pdv = R.id.activity_mine_personhead_head_pdv
    }

    object Layout {
        val lt_activity_reply = R.layout.lt_activity_reply
        val lt_activity_sendtopic_intro = R.layout.lt_activity_sendtopic_intro
        val lt_activity_my_post = R.layout.lt_activity_my_post
        val lt_activity_other_persion_page = R.layout.lt_activity_other_persion_page
        val lt_activity_show_person_head = R.layout.lt_activity_show_person_head
    }

    object Strings {
        val duia_base_no_net = R.string.duia_base_no_net
        val lt_note_net_error = R.string.lt_note_net_error
        val lt_reply_topic_succeed = R.string.lt_reply_topic_succeed
        val lt_topic_content_num_null = R.string.lt_topic_content_num_null
        val lt_topic_reply_content_num = R.string.lt_topic_reply_content_num
        val net_error = R.string.net_error
        val kjb_lib_save_fail = R.string.kjb_lib_save_fail
        val kjb_lib_already_save_to = R.string.kjb_lib_already_save_to
    }

    object Colors {
        val bang_color1 = R.color.bang_color1
        val bang_color2 = R.color.bang_color2
        val bang_color4 = R.color.bang_color4
        val bang_color5 = R.color.bang_color5
    }

    object Drawables {
        val lt_mine_head_default = R.drawable.lt_mine_head_default
    }

    object Drawable {
        val lt_pl_bq = R.drawable.lt_pl_bq
        val lt_pl_tp = R.drawable.lt_pl_tp
        val lt_pl_tp_dot = R.drawable.lt_pl_tp_dot
        val lt_pl_yy = R.drawable.lt_pl_yy
        val lt_pl_yy_dot = R.drawable.lt_pl_yy_dot
    }

    object Anim {
        val abc_fade_out = R.anim.abc_fade_out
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
