/*
 * Splits the goods list into pages of up to eight items and builds one grid page view per slice up
 * front. It then hands those prebuilt views to a ViewPager by position. Each page holds a
 * RecyclerView grid with its own GiftGoodsAdapter and a GoodsClickListener that receives this
 * pager adapter, so a tap on any page can reach every page's grid. getCount recomputes the page
 * count from the list size with the same ceiling division the init loop uses, so both always
 * agree.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdanix.duiba.base_core.divider.SpacesGridLayoutManagerItemDecoration
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.tencent.mars.xlog.Log

class GiftPagerAdapter(val mContext: Context, val goodsDetails: List<GoodsDetail>?)
    : PagerAdapter() {
    /**
     * Prebuilt page views in page order. instantiateItem indexes it directly by position, and
     * GoodsClickListener walks all of it to refresh the pages.
     */
    var giftPagerAdapterViews: MutableList<View>

    companion object {
        const val NUMBER_EACH_PAGE = 8
    }

    init {
        giftPagerAdapterViews = ArrayList()
        if (goodsDetails != null) {
            // With 17 goods, i takes the values 0, 8 and 16, giving the slices [0,8), [8,16) and
            // [16,17).
            for (i in 0 until goodsDetails.size step NUMBER_EACH_PAGE) {
                Log.e("GiftPagerAdapter", "init goodsDetails.size = " + goodsDetails.size + " , step = $NUMBER_EACH_PAGE current i = $i")
                var maxTo = i + NUMBER_EACH_PAGE
                // Clamping keeps subList in range on a last page that is only partly full.
                if (maxTo > goodsDetails.size) {//如果当前要截取的最大值maxTo大于总数，则将maxTo设置为总数值
                    maxTo = goodsDetails.size
                }
                val mList = goodsDetails.subList(i, maxTo)
                // The view is inflated with no parent because it is attached to the pager
                // container later, in instantiateItem.
                val giftGivingView = LayoutInflater.from(mContext).inflate(R.layout.lt_vp_item_gift, null, false)

                val giftGoodsRecyclerView = giftGivingView.findViewById(R.id.lt_vp_item_gift_rv) as RecyclerView
                val giftGoodsAdapter = GiftGoodsAdapter(mList)
                giftGoodsRecyclerView.addItemDecoration(SpacesGridLayoutManagerItemDecoration(GiftGoodsAdapter.itemSpacing() / 2, GiftGoodsAdapter.itemSpacing()))
                giftGoodsRecyclerView.layoutManager = GridLayoutManager(mContext, GiftGoodsAdapter.spanCount())
                giftGoodsRecyclerView.adapter = giftGoodsAdapter
                // Passing this lets a click on one page refresh the grids of all pages.
                giftGoodsAdapter.setOnItemClickListener(GoodsClickListener(giftGoodsAdapter, this))

                giftPagerAdapterViews.add(giftGivingView)
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = giftPagerAdapterViews[position]
        // The same prebuilt instance is added each time; destroyItem only detaches it, so it stays
        // in the list for reuse.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View?)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so identity with the view is
        // the match.
        return view == obj
    }

    override fun getCount(): Int {
        return when (goodsDetails) {
            null -> 0
            else -> when {
                // Ceiling division: 16 goods give 2 pages, 17 give 3, and an empty list gives 0.
                goodsDetails.size % NUMBER_EACH_PAGE == 0 -> goodsDetails.size / NUMBER_EACH_PAGE
                else -> goodsDetails.size / NUMBER_EACH_PAGE + 1
            }
        }
    }
}
