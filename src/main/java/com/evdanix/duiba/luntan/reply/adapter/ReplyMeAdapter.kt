/*
 * Binds the user's replies to list rows and reports taps on each row's delete button to a
 * ReplyActionListener. The adapter only reports the tap. The row goes only when the caller calls
 * removeReply with the position, and clear empties the whole list.
 */
package com.evdanix.duiba.luntan.reply.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe

/** The user's replies: each with its topic's title and a delete button. */
class ReplyMeAdapter(val context: Context, datas: MutableList<TopicGeneralRelyMe>) :
        BaseQuickAdapter<TopicGeneralRelyMe, BaseViewHolder>(R.layout.lt_item_reply_me, datas) {
    interface ReplyActionListener {
        fun OnRemoveClickListener(mid: Long, position: Int)
    }

    private var listener: ReplyActionListener? = null

    fun setReplyActionListener(listener: ReplyActionListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: TopicGeneralRelyMe) {
        helper.setText(R.id.lt_item_reply_content, item.content ?: "")
        helper.setText(R.id.lt_item_reply_topic, item.topicTitle ?: "")
        // The position is read when the button is tapped, so it reflects rows that moved after
        // earlier removals. If no listener is set, the tap does nothing.
        helper.getView<android.view.View>(R.id.lt_item_reply_delete).setOnClickListener {
            listener?.OnRemoveClickListener(item.id, helper.adapterPosition)
        }
    }

    fun removeReply(position: Int) = remove(position)

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }
}
