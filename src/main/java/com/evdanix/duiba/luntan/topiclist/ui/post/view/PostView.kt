/*
 * The screen contract for a user's post list that PostPresenterImpl calls back with the parsed
 * page and its status, the position of a deleted post, and errors. It also takes each request's
 * subscription through addRetrofitDisposable.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.view

import com.evdanix.duiba.duiabang_core.baseui.BaseView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import io.reactivex.disposables.Disposable

/** A user's posts. */
interface PostView : BaseView {
    fun finishPullDownRefresh()
    fun showPullDownRefresh()
    fun showToast(toastString: String)
    fun showOtherWrongPlaceholder(throwable: Throwable)
    fun getMyPostList(status: Int, datas: List<TopicGeneral>?)
    fun deleteMyPost(position: Int)
    fun addRetrofitDisposable(disposable: Disposable)
}
