/*
 * Shows one user's posts as a paged list in a RecyclerView inside a refresh layout, with
 * PostPresenterImpl doing the loading and calling back through the PostView methods. business()
 * reads the uid and entry flag from the arguments and requests the first page, while handleView()
 * installs the load-more listener. Each result comes back through getMyPostList(status, datas),
 * whose status picks a first-load, refresh or load-more handler. Placeholder screens appear only
 * while the adapter is missing or empty, and request disposables collected here are cleared in
 * onDestroyView.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.fragment

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicPublic
import com.evdanix.duiba.luntan.topiclist.ui.post.adapter.MyPostAdapter
import com.evdanix.duiba.luntan.topiclist.ui.post.presenter.PostPresenterImpl
import com.evdanix.duiba.luntan.topiclist.ui.post.view.PostView
import duia.com.shejijun.utils.DensityUtil
import duia.com.shejijun.utils.NetworkUtils
import duia.com.shejijun.utils.ToastUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.lt_fragment_post.view.*

class PostFragment : BaseFragment(), MyPostAdapter.OnRemoveClickListener, PostView {

    // Lazy, so the presenter is built on first use and mContext must be non-null by then, or the
    // !! throws.
    val postPresenterImpl by lazy { PostPresenterImpl(mContext!!, this) }
    companion object {
        /**
         * Lives in the companion, so every PostFragment instance shares it. First load and refresh
         * set it, and loadMoreData reads it to decide whether an empty page also needs the empty
         * placeholder.
         */
        private var HAS_DATA = false
        private val TAG = javaClass.simpleName

        /**
         * Page size sent with every list request.
         */
        private var REPLY_LIST_LOAD_NUM = 20
        private val APP_TYPE = AppTypeHelper.APP_TYPE
        //argument key of mPersionCenterEntered, which defaults to true
        private var IS_PWERSION_CENTER_ENTERED = "persionCenterEntered"

        /**
         * Cursor value for the first page, and for load-more when the adapter holds no items.
         */
        private val DEFAULT_LAST_MIN_TOPIC_ID: Long = 0

        /**
         * These status codes go to the presenter and come back unchanged in getMyPostList, which
         * uses them to choose how to apply the returned page.
         */
        private val FIRSTLOAD = 0
        private var REFRESH = 1
        private var LOADMORE = 2

        fun getPersionCenterEnteredKey(): String {
            return IS_PWERSION_CENTER_ENTERED
        }

        fun getDefaultLastMinTopicId(): Long {
            return DEFAULT_LAST_MIN_TOPIC_ID
        }

        fun getFirstLoadStatus(): Int {
            return FIRSTLOAD
        }

        fun getLoadMoreStatus(): Int {
            return LOADMORE
        }
    }

    private var myPostAdapter: MyPostAdapter? = null

    /**
     * the id of who you want to look at the post list of u
     */
    private var uid: Long = 0

    var mDisposables = CompositeDisposable()

    // Id of the adapter's last item, sent as the paging cursor. Only the load-more listener
    // updates it, so the first request always sends 0.
    var mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
    var mPersionCenterEntered = true

    override fun finishPullDownRefresh() {
        view.fragment_mine_post_refresh_layout?.finishRefresh(0)
    }

    override fun showPullDownRefresh() {
        view.fragment_mine_post_refresh_layout?.autoRefresh(0)
    }

    override fun mContext(): Context {
        return mContext!!
    }

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    // With items already shown, a failed request leaves the list in place and shows no
    // placeholder. The retry calls business(), which rereads the arguments and requests the first
    // page again.
    override fun showNoNetPlaceholder(throwable: Throwable) {
        if (myPostAdapter == null || myPostAdapter!!.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.noNet) {
                dismissEmpty()
                business()
            }
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        if (myPostAdapter == null || myPostAdapter!!.itemCount <= 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        if (myPostAdapter == null || myPostAdapter!!.itemCount <= 0) {
            // Unlike the no-network retry, this one goes through the refresh layout's autoRefresh
            // instead of calling business().
            showEmpty(BaseSubstituteEnum.loadingFail) {
                dismissEmpty()
                view.fragment_mine_post_refresh_layout?.autoRefresh(0)
            }
        }
    }

    override fun showToast(toastString: String) {
        if (context!=null){
            ToastUtils.show(context, toastString)
        }
    }

    override fun showOtherWrongPlaceholder(throwable: Throwable) {
        showWrongStatePlaceholder(throwable)
    }


    private fun firstLoadData(datas: List<TopicGeneral>) {
        if (datas.size == 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        } else {
            HAS_DATA = true
            myPostAdapter = MyPostAdapter(activity!!, datas)
            // The divider is added only when the RecyclerView had no adapter yet, so a later first
            // load, such as after a retry, does not stack a second divider.
            val needsDivider = view.fragment_mine_post_rv.adapter == null
            view.fragment_mine_post_rv.adapter = myPostAdapter
            view.fragment_mine_post_rv.layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.VERTICAL, false)
            view.fragment_mine_post_rv.itemAnimator = DefaultItemAnimator()
            if (needsDivider) view.fragment_mine_post_rv.addItemDecoration(RecyclerViewDividerDecoration(DensityUtil.dip2px(ApplicationHelper.mAppContext, 0.5f), ContextCompat.getColor(ApplicationHelper.mAppContext, R.color.bang_color3)))

            // The remove button is wired only when the fragment was entered from the personal
            // center and the viewed uid matches the logged-in user. Both ids are converted with
            // toInt() before they are compared.
            if (mPersionCenterEntered && uid.toInt() == UserHelper.USERID.toInt()) {
                myPostAdapter?.setOnRemoveClickListener(this@PostFragment)
            }
            myPostAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, view, i ->
                myPostAdapter?.let {
                    // Assumes every item is a TopicPublic; the cast throws for any other
                    // TopicGeneral type.
                    val tp = it.data[i] as TopicPublic
                    TopicDetailActivity.startTopicDetailWithPic(context, tp.id, tp.typeName, tp.topicCoverUrl)
                }
            })
        }
    }

    // An empty refresh clears the shared HAS_DATA flag and the adapter, and shows the empty
    // placeholder.
    private fun refreshData(datas: List<TopicGeneral>) {
        if (datas.isEmpty()) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
            HAS_DATA = false
            myPostAdapter?.clearData()
        } else {
            HAS_DATA = true
            myPostAdapter?.replaceData(datas)
        }
    }

    // A null page is ignored for first load and refresh. For load-more it still ends the load-more
    // state, so the footer does not keep spinning.
    override fun getMyPostList(status: Int, datas: List<TopicGeneral>?) {
        if (status == FIRSTLOAD) {
            if (datas != null) {
                firstLoadData(datas)
            }
        } else if (status == REFRESH) {
            if (datas != null) {
                refreshData(datas)
            }
        } else if (status == LOADMORE) {
            datas?.let {
                loadMoreData(datas)
            } ?: view.fragment_mine_post_refresh_layout?.finishLoadmore()

        }
    }

    // An empty page means no more data: a toast appears, and the empty placeholder is shown only
    // if no earlier load set HAS_DATA. Either way the load-more state is finished at the end.
    private fun loadMoreData(datas: List<TopicGeneral>) {
        if (datas.isEmpty()) {
            if (!HAS_DATA) {
                showEmpty(BaseSubstituteEnum.dataEmpty)
            }
            ToastUtils.show(activity, getString(R.string.duia_base_no_more_data))
        } else {
            dismissEmpty()
            myPostAdapter?.addData(datas)
        }
        view.fragment_mine_post_refresh_layout?.finishLoadmore()
    }

    // The position is the one passed through OnRemoveClickListener to the presenter's deletePost.
    // When the last item is removed, the empty placeholder is shown.
    override fun deleteMyPost(position: Int) {
        myPostAdapter?.removeItem(position)
        //judge the whole post if removed
        if ((myPostAdapter?.itemCount ?: 0) == 0) {
            showNoDataPlaceholder(Throwable("adapter itemCount is 0"))
        }

        ToastUtils.show(context, "删除成功！")
    }

    override fun setLayoutRes() = R.layout.lt_fragment_post

    // With no arguments, or no "uid" key, the logged-in user's own list is shown and the entry
    // flag defaults to true.
    override fun business() {
        arguments?.let {
            uid = it.getLong("uid", UserHelper.USERID.toLong())
            mPersionCenterEntered = it.getBoolean(IS_PWERSION_CENTER_ENTERED, true)
        } ?: let {
            uid = UserHelper.USERID.toLong()
            mPersionCenterEntered = true
        }


        //turn off the pull down refresh
        view.fragment_mine_post_refresh_layout.setEnableRefresh(false)
        // The remaining refresh-layout settings are applied before the first request.
        view.fragment_mine_post_refresh_layout.setEnablePureScrollMode(false)
        view.fragment_mine_post_refresh_layout.setEnableHeaderTranslationContent(false)

        getMyPostList(FIRSTLOAD)

    }

    // When offline, the load-more state is finished and the no-network placeholder may appear.
    // Otherwise the request goes out with this uid, the current cursor, a page size of 20 and the
    // app type.
    private fun getMyPostList(status: Int) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.fragment_mine_post_refresh_layout?.finishLoadmore()
            showNoNetPlaceholder(Throwable("no net"))
        } else {
            postPresenterImpl.loadMyPostList(status, uid, mLastMinTopicId, REPLY_LIST_LOAD_NUM, APP_TYPE)
        }

    }

    /**
     * load more
     */
    private fun refreshAndLoadMore() {
        // For example, if the adapter's last item has id 1055, the cursor becomes 1055 and a
        // LOADMORE request follows. If the adapter does not exist yet, the cursor keeps its
        // previous value.
        view.fragment_mine_post_refresh_layout?.setOnLoadmoreListener {
            myPostAdapter?.data?.let {
                if (it.isEmpty()) {
                    mLastMinTopicId = getDefaultLastMinTopicId()
                } else {
                    mLastMinTopicId = it[it.size - 1].id
                }
            }
            getMyPostList(getLoadMoreStatus())
        }
    }


    override fun OnRemoveClickListener(tid: Long, position: Int) {
        // Requires the host activity to be an RxAppCompatActivity, or the cast throws.
        postPresenterImpl.deletePost(position, uid, tid, activity as RxAppCompatActivity)
    }

    override fun handleView() {
        refreshAndLoadMore()
    }

    override fun click(view: View) {

    }

    // The presenter registers its request subscriptions here so they can be cancelled together
    // when the view is destroyed.
    override fun addRetrofitDisposable(disposable: Disposable) {
        mDisposables.add(disposable)

    }

    override fun onDestroyView() {
        // Clearing before super disposes every pending request, so their results no longer reach
        // this fragment's callbacks. The container stays usable for later additions.
        mDisposables.clear()
        super.onDestroyView()
    }
}
