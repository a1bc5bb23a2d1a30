package com.evdanix.duiba.luntan.topicdetail.view

import android.webkit.JavascriptInterface
import com.base.util.handler.WeakHandler

/**
 * The topic page's bridge ("supportJs"): the page's replyList/replyListAgain scripts report each page of
 * replies they showed, with the st and mid the next page starts from.
 */
class TopicDetailJsInterface(val activity: TopicDetailActivity, val handler: WeakHandler) {
    var mReplyListSt: String? = "0"
    var mReplyListMid: String? = REPLY_LIST_MID_DEFAULT

    /** A page of count replies was shown; the next one starts at st, mid. */
    @JavascriptInterface
    fun replyListResult(st: String?, mid: String?, count: Int) {
        handler.postDelayed(Runnable {
            mReplyListSt = st
            mReplyListMid = mid
            activity.finishLoadMore()
            activity.loadMoreEnable(count >= REPLY_LIST_PAGE_SIZE)
        }, 0)
    }

    companion object {
        const val REPLY_LIST_PAGE_SIZE = 10
        const val REPLY_LIST_MID_DEFAULT = "-1"
    }
}
