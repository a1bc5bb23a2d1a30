/*
 * Sends the user's reply requests through HttpServer and hands the results to a ReplyView. Every
 * subscription goes to view.addRetrofitDisposable, so the view holds and disposes them. Loading a
 * page passes status back unchanged together with the parsed TopicGeneralRelyMe list. A failed
 * load goes to showWrongStatePlaceholder. Failed deletions show the error's message as a toast.
 */
package com.evdanix.duiabang.sku.presenter

import android.content.Context
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.luntan.reply.view.ReplyView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import duia.com.shejijun.utils.ToastUtils
import io.reactivex.functions.Consumer
import android.support.v4.app.Fragment

/** The user's replies: a page of them, deleting one, deleting all. */
class ReplyPresenterImpl(val context: Context, val view: ReplyView) {

    fun getMyReplyList(status: Int, userId: Long, lastMinId: Long, pageSize: Int, appType: Int) {
        view.addRetrofitDisposable(HttpServer.post("forum/reply/mine", mapOf("userId" to userId, "lastMinId" to lastMinId,
                "size" to pageSize, "appType" to appType)).subscribe(Consumer {
            // status is not sent to the server; it only tells the view which loading case this
            // answer belongs to.
            view.getMyReplyList(status, Gson().fromJson(it, object : TypeToken<MutableList<TopicGeneralRelyMe>>() {}.type))
        }, Consumer { view.showWrongStatePlaceholder(it) }))
    }

    fun deleteReply(position: Int, userId: Long, mid: Int, fragment: Fragment) {
        // position is not sent either. It comes back on success so the view can remove that row,
        // while mid identifies the reply for the server.
        view.addRetrofitDisposable(HttpServer.post("forum/reply/delete", mapOf("userId" to userId, "mid" to mid))
                .subscribe(Consumer { view.deleteReply(position) }, Consumer { ToastUtils.show(context, it.message) }))
    }

    fun deleteAllReply(userId: Long, fragment: Fragment) {
        view.addRetrofitDisposable(HttpServer.post("forum/reply/clear", mapOf("userId" to userId))
                .subscribe(Consumer { view.deleteAllReplySuccess() }, Consumer {
                    ToastUtils.show(context, it.message)
                    // Only a failed delete-all also tells the view; a failed single delete just
                    // shows the toast.
                    view.deleteAllReplyFailure()
                }))
    }
}
