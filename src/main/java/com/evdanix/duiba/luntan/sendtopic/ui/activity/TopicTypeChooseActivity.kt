/*
 * Loads the group's topic categories into a list and, when one is tapped, publishes the topic that
 * the composer passed in through the intent. business creates the presenter and requests the
 * categories. SuccessCate stores them and fills the list, so a row's position indexes cates
 * directly. After a successful publish, a SendTopicNotify is posted and the screen finishes.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.presenter.SendTopicPresenter
import com.evdanix.duiba.luntan.sendtopic.ui.SendTopicView
import com.evdanix.duiba.luntan.topiclist.entity.SendTopicNotify
import org.greenrobot.eventbus.EventBus
import java.io.File

/** The last step of a general topic: its category is chosen, then the topic is published. */
class TopicTypeChooseActivity : BaseActivity(), SendTopicView {
    private var presenter: SendTopicPresenter? = null
    private var cates: List<TopicCates> = emptyList()

    override fun setLayoutRes(): Int = R.layout.lt_activity_topic_type_choose

    override fun handleView() {
        // Rows appear only after SuccessCate has set both cates and the adapter from the same
        // list, so a tapped position falls inside cates.
        findViewById<ListView>(R.id.lt_topic_type_list).setOnItemClickListener { _, _, position, _ -> publish(cates[position]) }
    }

    override fun business() {
        presenter = SendTopicPresenter(this, this)
        presenter?.getTopicCates()
    }

    private fun publish(cate: TopicCates) {
        val audio = intent.getStringExtra("audio")
        // Missing extras fall back to defaults: no picList gives no pictures, no audio gives a
        // null file, a missing title or content gives an empty string, and no audioLenght gives 0.
        // The kind sent is always 1.
        val pics = (intent.getSerializableExtra("picList") as SelectPic?)?.list ?: ArrayList()
        presenter?.publishTopic(cate.id, intent.getStringExtra("title") ?: "", intent.getStringExtra("content") ?: "",
                intent.getLongExtra("audioLenght", 0), ArrayList(pics.map { File(it) }), audio?.let { File(it) }, 1)
    }

    override fun click(view: View) {}

    override fun SuccessCate(cate: List<TopicCates>) {
        cates = cate
        findViewById<ListView>(R.id.lt_topic_type_list).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, cate.map { it.name })
    }

    /**
     * send has already shown the failure message as a toast, so this callback adds nothing.
     */
    override fun FailGetCate() {}

    /** The composer closes on SendTopicNotify. */
    override fun SuccessSendTopic() {
        EventBus.getDefault().post(SendTopicNotify())
        finish()
    }

    override fun FailSendTopic() {}

    override fun mContext(): Context = this

    override fun showLodding() = showProgressDialog()

    override fun dismissLodding() = dismissProgressDialog()

    override fun showNoNetPlaceholder(throwable: Throwable) {}

    override fun showNoDataPlaceholder(throwable: Throwable) {}

    override fun showWrongStatePlaceholder(throwable: Throwable) {}
}
