/*
 * Shows the current user's own replies as a paged list, with pull-to-refresh, load-more, single
 * delete and clear-all. Each request goes through ReplyPresenterImpl with a status code (first
 * load, refresh or load more), and the presenter answers through the ReplyView callbacks, which
 * pass that code back so getMyReplyList(status, datas) can choose how to merge the page. Paging
 * works from a cursor, mLastMinTopicId: refresh and first load reset it to 0, and load more sets
 * it to the id of the last row shown. The adapter is built only when the first non-empty page
 * arrives. Request subscriptions pile up in mDisposables until onDestroyView clears them.
 */
package com.evdanix.duiba.luntan.reply.view

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.evdanix.duiba.base_core.divider.RecyclerViewDividerDecoration
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.setHttpApiFailureCause
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.dialog.DialogHelper
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.MyReplyActivity
import com.evdanix.duiba.luntan.reply.adapter.ReplyMeAdapter
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiabang.sku.presenter.ReplyPresenterImpl
import duia.com.shejijun.utils.DensityUtil
import duia.com.shejijun.utils.NetworkUtils
import duia.com.shejijun.utils.ToastUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.lt_fragment_my_reply.*

class MyReplyFragment : BaseFragment(), ReplyMeAdapter.ReplyActionListener, ReplyView {
    // Built lazily on first use with this fragment as its view, so mContext must already be set
    // when the first request or delete runs.
    val replyPresenterImpl: ReplyPresenterImpl by lazy {
        ReplyPresenterImpl(mContext, this)
    }

    // Stays null until a non-empty page arrives, which is why most callers test it for null first.
    private var replyMeAdapter: ReplyMeAdapter? = null
    // Filled by the presenter through addRetrofitDisposable.
    var mDisposables = CompositeDisposable()

    // Paging cursor sent with every list request; 0 asks for the first page.
    var mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID

    //是否正在清空全部回复
    var mClearAllRepluIng = false

    //****************************************
    //**********    生命周期函数    **************
    //******************************************
    override fun setLayoutRes() = R.layout.lt_fragment_my_reply

    // Only wires the refresh and load-more listeners; the first request is made in business().
    override fun handleView() {
        refreshAndLoadMore()
    }

     // With no network, the placeholder's retry action calls business() again, so the user can
     // retry until a connection exists.
     override fun business() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showEmpty(BaseSubstituteEnum.noNet) { business() }
        } else {
            mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
            getMyReplyList(FIRSTLOAD)
        }
    }

    override fun addRetrofitDisposable(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    override fun mContext(): Context {
        return mContext
    }

    // The as? cast means a host that is not MyReplyActivity gets no loading indicator and no
    // error.
    override fun showLodding() {
        (activity as? MyReplyActivity)?.showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        (activity as? MyReplyActivity)?.dismissEmpty()
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.noNet) { business() }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        // Retry hides the placeholder and asks the refresh layout to refresh at once, with no
        // delay.
        showEmpty(BaseSubstituteEnum.loadingFail) {
            dismissEmpty()
            fragment_mine_reply_refresh_layout?.autoRefresh(0)
        }
    }

    //****************************************
    //**********    业务函数    *****************
    //******************************************

    /**
     * 获取我的回复列表
     */
    private fun getMyReplyList(status: Int) {
        val userId = UserHelper.USERID
        // The status is not used to build the request here; it is carried through so the callback
        // can route the returned page.
        replyPresenterImpl.getMyReplyList(status, userId, mLastMinTopicId, REPLY_LIST_LOAD_NUM, APP_TYPE)
    }

    /**
     * 删除回复
     */
    override fun deleteReply(position: Int) {
        // Called after the server confirms the delete; once the last row is gone the empty
        // placeholder replaces the list.
        replyMeAdapter?.removeReply(position)
        ToastUtils.show(context, "删除成功！")
        if (replyMeAdapter == null || replyMeAdapter?.data == null || replyMeAdapter?.data?.size == 0) {
            showEmpty(BaseSubstituteEnum.dataEmpty)
        }
    }

    override fun OnRemoveClickListener(mid: Long, position: Int) {
        val userId = UserHelper.USERID
        // toInt() keeps only the low 32 bits, so a mid above Int.MAX_VALUE would be sent as a
        // different number.
        replyPresenterImpl.deleteReply(position, userId, mid.toInt(), this)
    }

    // Resetting the flag lets clickClearAllReply start another clear.
    override fun deleteAllReplySuccess() {
        mClearAllRepluIng = false
        ToastUtils.show(context, "删除成功！")
        replyMeAdapter?.clear()
        showEmpty(BaseSubstituteEnum.dataEmpty)
    }

    // A failure only releases the guard; no message is shown here.
    override fun deleteAllReplyFailure() {
        mClearAllRepluIng = false
    }

    /**
     * 按加载状态分发回复列表数据
     */
    override fun getMyReplyList(status: Int, datas: MutableList<TopicGeneralRelyMe>?) {
        // A status other than the three known codes is ignored.
        when {
            status == FIRSTLOAD -> // 首次加载
                firstLoadData(datas)
            status == REFRESH -> //刷新
                refreshData(datas)
            status == LOADMORE -> //加载更多
                loadMoreData(datas)
        }
    }

    /**
     * 第一次加载数据
     * @param datas
     */
    private fun firstLoadData(datas: MutableList<TopicGeneralRelyMe>?) {
        // A null list and an empty list are treated the same way.
        if (datas == null || datas.size == 0) {
            showNoDataPlaceholder(Throwable().apply { setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_INFO) })
        } else {
            initFragment_mine_reply_rv(datas)
        }
    }

    /**
     * 初始化fragment_mine_reply_rv
     * @param datas
     */
    private fun initFragment_mine_reply_rv(datas: MutableList<TopicGeneralRelyMe>) {
        // HAS_DATA lives in the companion object, so its value is shared by every instance of this
        // fragment.
        HAS_DATA = true
        replyMeAdapter = ReplyMeAdapter(mContext, datas)
        replyMeAdapter?.setReplyActionListener(this)
        // The divider is added only when the RecyclerView had no adapter before, so building the
        // adapter again after an empty first load adds no second divider.
        val needsDivider = fragment_mine_reply_rv.adapter == null
        fragment_mine_reply_rv.adapter = replyMeAdapter
        fragment_mine_reply_rv.layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.VERTICAL, false)
        fragment_mine_reply_rv.itemAnimator = DefaultItemAnimator()
        // A 0.5dp line in the bang_color3 colour.
        if (needsDivider) fragment_mine_reply_rv.addItemDecoration(RecyclerViewDividerDecoration(DensityUtil.dip2px(context, 0.5f), ContextCompat.getColor(ApplicationHelper.mAppContext, R.color.bang_color3)))
        replyMeAdapter?.setOnItemClickListener { _, _, position ->
            val replyAdapter = replyMeAdapter
            if (replyAdapter != null) {
                val rely = replyAdapter.data[position] as TopicGeneralRelyMe
                val intent = Intent(context, TopicDetailActivity::class.java)
                // The detail screen gets the topic id as a Long and an empty type name; its result
                // triggers refresh() in onActivityResult.
                intent.putExtra(TopicDetailActivity.TOPIC_ID, rely.topicId.toLong())
                intent.putExtra(TopicDetailActivity.TOPIC_TYPE_NAME, "")
                startActivityForResult(intent, 0)
            }
        }
    }

    /**
     * 刷新数据
     * @param datas
     */
    private fun refreshData(datas: MutableList<TopicGeneralRelyMe>?) {
        // An empty refresh clears the rows already shown and marks the list as having no data.
        if (datas == null || datas.isEmpty()) {
            HAS_DATA = false
            replyMeAdapter?.clear()
            showNoDataPlaceholder(Throwable().apply { setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_INFO) })
        } else {
            // The adapter can still be null here if the first load came back empty.
            if (replyMeAdapter == null) {
                initFragment_mine_reply_rv(datas)
            } else {
                HAS_DATA = true
                replyMeAdapter?.replaceData(datas)
            }
        }
        // Called on every path so the refresh spinner always stops.
        fragment_mine_reply_refresh_layout?.finishRefresh(0)
    }

    /**
     * @param datas 加载更多的数据
     */
    private fun loadMoreData(datas: MutableList<TopicGeneralRelyMe>?) {
        // An empty page always shows the no-more-data toast, and shows the empty placeholder only
        // when nothing has been loaded.
        if (datas == null || datas.isEmpty()) {
            if (!HAS_DATA) {
                showEmpty(BaseSubstituteEnum.dataEmpty)
            }
            ToastUtils.show(context, getString(R.string.duia_base_no_more_data))
        } else {
            dismissEmpty()
            replyMeAdapter?.addData(datas)
        }
        // Ends the load-more spinner on both paths.
        fragment_mine_reply_refresh_layout?.finishLoadmore(0)
    }

    /**
     * 上拉加载和下拉刷新
     */
    private fun refreshAndLoadMore() {
        //刷新
        fragment_mine_reply_refresh_layout?.setOnRefreshListener { refresh() }
        //上拉加载
        fragment_mine_reply_refresh_layout?.setOnLoadmoreListener {
            // When the adapter is still null the cursor is left as it was, so the request reuses
            // the last value, usually 0.
            if (replyMeAdapter != null && replyMeAdapter?.data != null) {
                if (replyMeAdapter?.data?.isEmpty() == true) {
                    mLastMinTopicId = getDefaultLastMinTopicId()
                } else {
                    // For example, if the last row shown has id 5123, the next request sends 5123
                    // as the cursor; a missing last item gives 0.
                    mLastMinTopicId = replyMeAdapter?.data?.get((replyMeAdapter?.data?.size ?: 0) - 1)?.id
                        ?: 0L
                }
            }
            // Uses the LOADMORE code (2), so the reply is appended by loadMoreData.
            getMyReplyList(getLoadMoreStatus())
        }
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // Resetting the cursor makes the refresh fetch the first page again and replace the list.
        mLastMinTopicId = DEFAULT_LAST_MIN_TOPIC_ID
        getMyReplyList(REFRESH)
    }

    /**
     * 跳转返回的回调，重新刷新列表
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes after any return from a started activity, whatever the request or result code.
        refresh()
    }

    /**
     * 点击回调
     */
    override fun click(view: View) {
        TODO("not implemented")
    }


    //****************************************
    //**********    清空回复    *****************
    //******************************************
    fun clickClearAllReply() {
        // Elvis binds tighter than ==, so a null adapter or null data counts as size 0 and nothing
        // happens.
        if (replyMeAdapter?.data?.size ?: 0 == 0) {//没有数据
            return
        }
        // Blocks a second clear while one is still pending.
        if (mClearAllRepluIng) {
            ToastUtils.show(context, "正在清除，请稍后")
            return
        }
        (activity)?.let {
            val string = this.getString(R.string.lt_mine_reply_dialog)
            // The first lambda sets the guard and asks for all replies to be deleted; the second
            // does nothing.
            DialogHelper.showDialog(it, "再想想吧", "是", string, false, {
                //全部删除
                mClearAllRepluIng = true
                replyPresenterImpl.deleteAllReply(UserHelper.USERID, this)
            }, { })
        }
    }

    override fun onDestroyView() {
        // clear() disposes the pending subscriptions but leaves the composite usable if the view
        // is created again.
        mDisposables.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * Holds the status codes, page size and shared state used by every instance.
         */
        private val DEFAULT_LAST_MIN_TOPIC_ID = 0L //帖子ID默认传值
        /**
         * 首次加载数据状态
         */
        private val FIRSTLOAD = 0
        /**
         * 用来判断是否有数据 true：有
         */
        private var HAS_DATA = false
        /**
         * 我的回复分页每页加载的数量
         */
        private var REPLY_LIST_LOAD_NUM = 20
        /**
         * 应用类型
         */
        private val APP_TYPE = AppTypeHelper.APP_TYPE
        /**
         * 刷新状态
         */
        private var REFRESH = 1
        /**
         * 加载更多状态
         */
        private var LOADMORE = 2

        /**
         * Class-name tag, usable when adding or finding this fragment.
         */
        val FRAGMENT_TAG = MyReplyFragment::class.java.name

        /**
         * Exposes the private default cursor to the load-more listener.
         */
        fun getDefaultLastMinTopicId(): Long {
            return DEFAULT_LAST_MIN_TOPIC_ID
        }

        /**
         * Exposes the private load-more status code.
         */
        fun getLoadMoreStatus(): Int {
            return LOADMORE
        }
    }
}
