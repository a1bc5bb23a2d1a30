package com.evdanix.duiba.luntan.giftgiving.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail

/** The gift chosen in the picker, one across all its pages. */
object GiftSelector {
    var selected: GoodsDetail? = null
        private set

    fun select(goods: GoodsDetail) {
        selected = goods
    }

    fun clear() {
        selected = null
    }
}

/** One page of gifts; the chosen one is shown selected. */
class GiftGoodsAdapter(goods: List<GoodsDetail>) : BaseQuickAdapter<GoodsDetail, BaseViewHolder>(R.layout.lt_item_gift_goods, goods) {
    override fun convert(helper: BaseViewHolder, item: GoodsDetail) {
        helper.setText(R.id.lt_item_gift_name, item.name ?: "")
        helper.setText(R.id.lt_item_gift_price, item.price.toString())
        helper.itemView.isSelected = GiftSelector.selected?.id == item.id
    }

    companion object {
        /** Space between gifts, in pixels. */
        fun itemSpacing() = 16

        /** Gifts in a row: two rows of four make a page. */
        fun spanCount() = 4
    }
}
