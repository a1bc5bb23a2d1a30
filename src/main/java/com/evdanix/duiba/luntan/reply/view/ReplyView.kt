/*
 * Callbacks a reply list screen receives: a disposable to hold, a removed row by position, the
 * outcome of deleting all replies, and a loaded list.
 */
package com.evdanix.duiba.luntan.reply.view

import com.evdanix.duiba.duiabang_core.baseui.BaseView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import io.reactivex.disposables.Disposable

/** The list of the user's replies. */
interface ReplyView : BaseView {
    fun addRetrofitDisposable(disposable: Disposable)
    fun deleteReply(position: Int)
    fun deleteAllReplySuccess()
    fun deleteAllReplyFailure()
    fun getMyReplyList(status: Int, datas: MutableList<TopicGeneralRelyMe>?)
}
