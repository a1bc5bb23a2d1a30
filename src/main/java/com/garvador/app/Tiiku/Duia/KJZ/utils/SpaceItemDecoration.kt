/*
 * Adds horizontal spacing between RecyclerView items. Every item gets 5dp on its left and right,
 * converted to pixels with DensityUtil. The first item's left gap is widened to 20dp.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import duia.com.shejijun.utils.DensityUtil

class SpaceItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect?.left = DensityUtil.dip2px(context, 5f)
        outRect?.right = DensityUtil.dip2px(context, 5f)
        // Position 0 gets 20dp on the left and 5dp on the right. Later positions get 5dp on each
        // side, so adjacent items sit 10dp apart.
        if (parent?.getChildLayoutPosition(view) == 0)        //使第一项距离左边有20dp
            outRect?.left = DensityUtil.dip2px(context, 20f)
    }

}
