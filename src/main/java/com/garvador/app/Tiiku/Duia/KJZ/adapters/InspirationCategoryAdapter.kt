/*
 * Fills a list of picture categories. Each row shows the category name on a title view, and its
 * background is picked from five drawables by the row's layout position, so neighbouring rows get
 * different backgrounds.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvador.app.Tiiku.Duia.KJZ.R
import duia.com.shejijun.bean.PicCategories

/**
 * 灵感图库分类
 */
class InspirationCategoryAdapter : BaseQuickAdapter<PicCategories, BaseViewHolder>(R.layout.item_home_inspiration) {

    //标题背景的ID
    private val backgroundResIds = intArrayOf(
            R.drawable.bg_linggan_1,
            R.drawable.bg_linggan_2,
            R.drawable.bg_linggan_3,
            R.drawable.bg_linggan_4,
            R.drawable.bg_linggan_5)

    override fun convert(helper: BaseViewHolder?, item: PicCategories?) {
        // helper is asserted non-null. Its layout position drives the background choice below.
        val position = helper!!.layoutPosition
        //标题背景
        helper.getView<TextView>(R.id.tv_text).setBackgroundResource(backgroundResIds[position % backgroundResIds.size])
        helper.setText(R.id.tv_text,item?.categoryName)
    }
}
