/*
 * Sends a topic page's requests through HttpServer.post and hands the results to TopicDetailView.
 * Every call goes through request, which adds the view's topicId and UserHelper.USERID to the
 * call's own parameters. Successes update the view. Failures of the detail, praise, collect and
 * join calls go to onError, which toasts the error's message, or the net_error string when there
 * is none. A detail failure whose message equals DELETED first tells the view that the topic is
 * gone.
 */
package com.evdanix.duiba.luntan.topicdetail.presenter

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailView
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/** A topic page's requests: its detail, praise, collect, joining its activity, share reports. */
class TopicDetailPresenter(val view: TopicDetailView) {
    private val gson = Gson()

    /**
     * With Kotlin map plus, the right-hand map wins on a duplicate key, so a caller's own topicId
     * or userId would be replaced by the view's and the user's.
     */
    private fun request(path: String, params: Map<String, Any?>): Observable<com.google.gson.JsonElement> =
            HttpServer.post(path, params + mapOf("topicId" to view.topicId, "userId" to UserHelper.USERID))

    private val onError = Consumer<Throwable> { view.showToast(it.message ?: view.mContext.getString(R.string.net_error)) }

    fun getTopicDetailData(listener: OnCompleteListenner<TopicDetailAllContent?>) {
        request("forum/topic/detail", emptyMap()).subscribe(Consumer {
            listener.onComplete(gson.fromJson(it, TopicDetailAllContent::class.java))
        }, Consumer {
            // The whole message text is compared with DELETED, and the toast still follows.
            if (it.message == DELETED) view.topicAlreadyDelete()
            onError.accept(it)
        })
    }

    fun getLiaoYiLiaoTopicDetailData(listener: OnCompleteListenner<TopicDetailAllContent?>) = getTopicDetailData(listener)

    /** Praises the topic unless already praised. */
    fun clickZan(isPraised: Boolean, upNum: Int) {
        if (isPraised) return
        request("forum/topic/praise", emptyMap()).subscribe(Consumer {
            // The count shown is the server's upNum from the reply, and both view callbacks get
            // that same number.
            val num = it.asJsonObject.get("upNum").asInt
            view.clickZanSuccess(num)
            view.updataZanState(true, num)
        }, onError)
    }

    /** Collects the topic, or drops it from the collection when collected. */
    fun clickCollect(isCollected: Boolean) {
        // Sends the wanted new state, the opposite of isCollected; on success the view gets that
        // same flipped value rather than one read from the reply.
        request("forum/topic/collect", mapOf("collect" to !isCollected)).subscribe(Consumer {
            view.clickCollectSuccess(!isCollected)
            view.updataCollectState(!isCollected)
        }, onError)
    }

    /** Joins the topic's activity unless joined already. */
    fun joinHuoDong(isJoined: Boolean) {
        if (isJoined) return
        request("forum/topic/join", emptyMap()).subscribe(Consumer {
            view.updateStatus(it.asJsonObject.get("activityStatus").asInt)
        }, onError)
    }

    fun reportShare(topicId: Long, userId: String, type: Int) {
        // Success and failure are both ignored, so a failed share report shows nothing.
        request("forum/topic/share", mapOf("type" to type)).subscribe(Consumer { }, Consumer { })
    }

    companion object {
        /** The server's answer for a topic that was deleted. */
        const val DELETED = "该帖子已删除"
    }
}
