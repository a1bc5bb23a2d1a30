/*
 * Shows a user's TopicGeneral posts in lt_item_my_post rows, each with a title, a type and a
 * delete button. Whether the button shows depends only on whether a remove listener is set, and
 * setting one redraws every row. A tap on delete passes the post's id and the row's current
 * position to the listener.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post.adapter

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

/** A user's posts; the delete button shows only where removing is allowed (a listener is set). */
class MyPostAdapter(val activity: Activity, datas: List<TopicGeneral>) :
        BaseQuickAdapter<TopicGeneral, BaseViewHolder>(R.layout.lt_item_my_post, ArrayList(datas)) {
    interface OnRemoveClickListener {
        fun OnRemoveClickListener(tid: Long, position: Int)
    }

    private var listener: OnRemoveClickListener? = null

    fun setOnRemoveClickListener(listener: OnRemoveClickListener) {
        this.listener = listener
        // Every row must be rebound because convert reads listener to decide the button's
        // visibility.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: TopicGeneral) {
        helper.setText(R.id.lt_item_post_title, item.title ?: "")
        helper.setText(R.id.lt_item_post_type, item.typeName ?: "")
        val delete = helper.getView<View>(R.id.lt_item_post_delete)
        delete.visibility = if (listener == null) View.GONE else View.VISIBLE
        // adapterPosition is read at tap time, so it accounts for rows removed since binding; it
        // is NO_POSITION (-1) if the row is no longer bound.
        delete.setOnClickListener { listener?.OnRemoveClickListener(item.id, helper.adapterPosition) }
    }

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes from the adapter's own copy of the posts, made at construction, and not from the
     * list passed in.
     */
    fun removeItem(position: Int) = remove(position)
}
