/*
 * Loads pages of a user's posts and deletes one through HttpServer.post, handing the results to
 * PostView. Each subscription is passed to the view's addRetrofitDisposable, so the view decides
 * when it ends. A delete reports back the list position the caller gave, not anything read from
 * the reply.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.presenter

import android.content.Context
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.ui.post.view.PostView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.functions.Consumer

/** A user's posts: a page of them, and deleting one of one's own. */
class PostPresenterImpl(val context: Context, val view: PostView) {

    /**
     * status is not sent to the server; it is handed back with the parsed list so the view can
     * tell which load the page answers.
     */
    fun loadMyPostList(status: Int, uid: Long, lastMinTopicId: Long, num: Int, appType: Int) {
        view.addRetrofitDisposable(HttpServer.post("forum/post/list", mapOf("uid" to uid, "lastMinTopicId" to lastMinTopicId, "num" to num,
                "appType" to appType)).subscribe(Consumer {
            // The reply is parsed as a JSON array through a TypeToken, since a plain class cannot
            // carry the List's element type.
            view.getMyPostList(status, Gson().fromJson<List<TopicGeneral>>(it, object : TypeToken<List<TopicGeneral>>() {}.type))
        }, Consumer { view.showWrongStatePlaceholder(it) }))
    }

    fun deletePost(position: Int, uid: Long, tid: Long, activity: RxAppCompatActivity) {
        // Sends the signed-in UserHelper.USERID beside uid. On failure it toasts the message, or
        // an empty string when there is none.
        view.addRetrofitDisposable(HttpServer.post("forum/post/delete", mapOf("userId" to UserHelper.USERID, "uid" to uid, "tid" to tid))
                .subscribe(Consumer { view.deleteMyPost(position) }, Consumer { view.showToast(it.message ?: "") }))
    }
}
