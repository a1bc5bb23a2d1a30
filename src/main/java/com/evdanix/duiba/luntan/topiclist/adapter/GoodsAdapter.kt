/*
 * Binds each GoodsDetail's name into an lt_item_goods row. The list is fixed when the adapter is
 * built, and the adapter keeps no other state.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail

/** A row of the goods and medals a user has. */
class GoodsAdapter(val goods: List<GoodsDetail>) : RecyclerView.Adapter<GoodsAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.lt_item_goods, parent, false))

    /**
     * The row's root view is cast to TextView, so lt_item_goods must have a TextView at its root
     * or binding throws ClassCastException.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as TextView).text = goods[position].name
    }

    override fun getItemCount() = goods.size
}
