/*
 * Shows one kind of a person's collected forum topics in a list, with one subclass for each kind.
 * business() runs after the view is created and again on every retry. Without network it shows the
 * no-net placeholder. Otherwise it posts UserHelper.POST_PERSON_UID and the subclass's kind to the
 * collect list path, parses the answer into TopicGeneral items and binds them to the RecyclerView
 * through MyPostAdapter. A failed request shows the load-fail placeholder.
 */
package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.ui.post.adapter.MyPostAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import duia.com.shejijun.utils.NetworkUtils
import io.reactivex.functions.Consumer

/** One tab of a collection: the topics of one kind that the user of UserHelper.POST_PERSON_UID collected. */
open class CollectListFragment : BaseFragment() {
    /** post, activity, material or radio. */
    open val kind = "post"

    override fun setLayoutRes() = R.layout.lt_fragment_collect_list

    override fun handleView() {}

    override fun business() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            // The retry is business itself, so a tap on the placeholder checks the network again
            // before requesting.
            showEmpty(BaseSubstituteEnum.noNet) { business() }
            return
        }
        HttpServer.post("forum/collect/list", mapOf("uid" to UserHelper.POST_PERSON_UID, "kind" to kind)).subscribe(Consumer {
            val topics: List<TopicGeneral> = Gson().fromJson(it, object : TypeToken<List<TopicGeneral>>() {}.type)
            dismissEmpty()
            // An empty answer still builds and binds the adapter. The dataEmpty placeholder simply
            // lies over the empty list.
            if (topics.isEmpty()) showEmpty(BaseSubstituteEnum.dataEmpty)
            val adapter = MyPostAdapter(activity!!, topics)
            adapter.setOnItemClickListener { _, _, position ->
                val topic = adapter.data[position]
                // The row is read from the adapter's own data at click time, not from the topics
                // captured here.
                TopicDetailActivity.startTopicDetailWithPic(context, topic.id, topic.typeName, topic.topicCoverUrl)
            }
            // If the view is already gone when the answer arrives, the safe call skips binding.
            view?.findViewById<RecyclerView>(R.id.lt_collect_rv)?.apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
        }, Consumer { showEmpty(BaseSubstituteEnum.loadingFail) { business() } })
    }

    override fun click(view: View) {}
}

class CollectExerciseFragment : CollectListFragment() {
    /**
     * Each subclass changes only the kind sent to the server. Layout, request and binding are
     * shared.
     */
    override val kind = "activity"
}

class CollectNewsFragment : CollectListFragment() {
    override val kind = "material"
}

class CollectRadioFragment : CollectListFragment() {
    override val kind = "radio"
}
