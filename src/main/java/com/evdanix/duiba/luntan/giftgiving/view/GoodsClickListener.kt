/*
 * Handles a tap in one page's gift grid by recording the tapped goods through GiftSelector and
 * then notifying every page's grid adapter to redraw.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail

internal class GoodsClickListener(private val goodsAdapter: GiftGoodsAdapter, private val pagerAdapter: GiftPagerAdapter) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes the adapter this listener was built with, which holds only that
        // page's slice of goods.
        GiftSelector.select(goodsAdapter.data[position] as GoodsDetail)
        // Every page is refreshed, not only the tapped one.
        for (selectorView in pagerAdapter.giftPagerAdapterViews) {// 更新礼物区状态
            val giftGoodsRecyclerView = selectorView.findViewById(R.id.lt_vp_item_gift_rv) as RecyclerView
            giftGoodsRecyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
