/*
 * The contract between a topic page's screen and the objects that drive it. TopicDetailPresenter
 * reads topicId and mContext from it and, after its requests, calls the update methods. The get_
 * methods hand out the screen's widgets under their layout names.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.duiba.duiabang_core.baseui.OnViewClickListener
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.example.liangchi.animation.TopicDetailScaleTextView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/** A topic's page as its presenter and page bridge drive it. */
interface TopicDetailView {
    /**
     * Sent as topicId with every TopicDetailPresenter request.
     */
    val topicId: Long
    val superActivity: RxAppCompatActivity
    /**
     * The presenter reads the net_error string through this when an error has no message.
     */
    val mContext: Context
    val viewClickLister: OnViewClickListener
    val topicTypeName: String?
    val topicUrl: String

    fun get_lt_activity_topic_detail_reply_count_tv(): TopicDetailScaleTextView
    fun get_lt_activity_topic_detail_praise_count_tv(): TextView
    fun get_lt_activity_topic_detail_collect_count_tv(): TextView
    fun get_lt_activity_topic_detail_praise_itv(): IconFontTextView
    fun get_lt_activity_topic_detail_collect_itv(): IconFontTextView
    fun get_lt_activity_topic_detail_share_layout(): LinearLayout
    fun get_lt_activity_topic_detail_praise_layout(): LinearLayout
    fun get_lt_activity_topic_detail_collect_layout(): LinearLayout
    fun get_lt_activity_topic_detail_dashang_layout(): FrameLayout
    fun get_lt_activity_topic_detail_join_huodong_tv(): TextView

    fun onTopicDetailJsAllContentComplete(topicDetailAllContent: TopicDetailAllContent?)
    /** Loads the page again: this topic's when topicUrl is empty, else the page at topicUrl. */
    fun reLoadWapPage(topicUrl: String? = null)
    fun getIsSpecialTopic(topicTypeName: String?): Boolean
    fun getTopicPublisherUserId(): Long
    /**
     * The presenter's onError toasts every failed detail, praise, collect or join call through
     * this.
     */
    fun showToast(toastStr: String)
    fun finishLoadMore()
    fun loadMoreEnable(enable: Boolean)
    fun webViewScroll(scrollOffset: Int)
    fun loadReplyListPageIndex1()
    fun updata_lt_activity_topic_detail_join_huodong_tv(isJoinHuoDong: Boolean)
    fun init_lt_activity_topic_detail_reply_count_tv(replyNum: Int)
    /**
     * Called by clickZan with the server's upNum, just before updataZanState(true, sameNum).
     */
    fun clickZanSuccess(newUpNum: Int)
    /**
     * clickCollect calls this and then updataCollectState, both with the new collected state.
     */
    fun clickCollectSuccess(isCollectNewState: Boolean)
    fun updataCollectState(isCollect: Boolean)
    fun updataZanState(isPrise: Boolean, upNum: Int)
    /**
     * Called when loading the detail fails with the DELETED message; a toast of that message
     * follows.
     */
    fun topicAlreadyDelete()
    fun isQiuZhuTopic(): Boolean
    fun setPositiveSequenceInReverseIng(positiveSequenceInReverseIng: Boolean)
    fun getPositiveSequenceInReverseIng(): Boolean
    fun pageIndex1IsLoadSuccess(): Boolean
    fun isLiaoYiLiaoTopic(): Boolean
    fun banTouchEvent()
    fun resumeBanTouchEvent()
    fun isBanTouchiTouchEvent(): Boolean
    /**
     * Gets the reply's activityStatus after joinHuoDong succeeds.
     */
    fun updateStatus(status: Int)
}
