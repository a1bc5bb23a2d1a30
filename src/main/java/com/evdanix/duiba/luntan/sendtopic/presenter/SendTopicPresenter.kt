/*
 * Posts new replies, new topics and category requests through HttpServer and reports each outcome
 * to a SendTopicView. Replies and topics go through send, which shows the loading indicator, hides
 * it on either outcome and then calls the matching view callback. A failure's message is also
 * shown as a toast. Categories are fetched without the indicator and parsed with Gson.
 */
package com.evdanix.duiba.luntan.sendtopic.presenter

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.ui.SendTopicView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import duia.com.shejijun.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.io.File

/** Publishes topics and replies with their pictures and recording; the server's refusal is shown as it words it. */
class SendTopicPresenter(val view: SendTopicView, val activity: RxAppCompatActivity) {

    /**
     * The indicator is already hidden when done or failed runs, on either outcome.
     */
    private fun send(path: String, params: Map<String, Any?>, done: () -> Unit, failed: () -> Unit) {
        view.showLodding()
        HttpServer.post(path, params).subscribe(Consumer {
            view.dismissLodding()
            done()
        }, Consumer {
            view.dismissLodding()
            ToastUtils.show(view.mContext(), it.message)
            failed()
        })
    }

    /** Replies to a topic (replyId -1) or to one of its replies. */
    fun sendTopic(isSpecial: Boolean, userId: Long, topicId: Long, appType: Int, replyId: Long, content: String, replyFlag: Int,
                  everyDayNo: Int, everyDayId: Long, audioLen: Long, pics: ArrayList<File>, audioPath: String?, activity: RxAppCompatActivity) {
        // With no audioPath, the length is sent as 0 and the audio file as null, whatever audioLen
        // holds: audioPath null with audioLen 5000 sends audioLength 0. picCount is the size of
        // pics, so an empty list sends 0.
        send("forum/topic/reply", mapOf("isSpecial" to isSpecial, "userId" to userId, "topicId" to topicId, "appType" to appType,
                "replyId" to replyId, "content" to content, "replyFlag" to replyFlag, "everyDayNo" to everyDayNo, "everyDayId" to everyDayId,
                "audioLength" to if (audioPath == null) 0 else audioLen, "picCount" to pics.size, "pics" to pics,
                "audio" to audioPath?.let { File(it) }),
                { view.SuccessSendTopic() }, { view.FailSendTopic() })
    }

    /** Publishes a topic in the category cateId (0, the help board). */
    fun publishTopic(cateId: Int, title: String, content: String, audioLen: Long, pics: ArrayList<File>, audio: File?, kind: Int) {
        // userId and groupId come from the global UserHelper and SkuHelper, not from the
        // arguments. As in sendTopic, a null audio sends audioLength 0.
        send("forum/topic/publish", mapOf("userId" to UserHelper.USERID, "groupId" to SkuHelper.GROUP_ID, "cateId" to cateId, "title" to title,
                "content" to content, "audioLength" to if (audio == null) 0 else audioLen, "picCount" to pics.size, "kind" to kind,
                "pics" to pics, "audio" to audio),
                { view.SuccessSendTopic() }, { view.FailSendTopic() })
    }

    /** The categories a general topic may go in. */
    fun getTopicCates() {
        // The reply is parsed through a TypeToken because the element type of a List is lost at
        // run time.
        HttpServer.post("forum/topic/cates", mapOf("groupId" to SkuHelper.GROUP_ID)).subscribe(Consumer {
            view.SuccessCate(Gson().fromJson(it, object : TypeToken<List<TopicCates>>() {}.type))
        }, Consumer {
            ToastUtils.show(view.mContext(), it.message)
            view.FailGetCate()
        })
    }
}
