/*
 * Binds each MyAnswerBean to an item_home_luntan row by reading its nested bean for the avatar
 * URL, user name, date and title and pushing them into the row's views each time the adapter binds
 * a row.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.utils.ImageLoader

/**
 * 回答
 */
class ForumAnswerAdapter : BaseQuickAdapter<MyAnswerBean, BaseViewHolder>(R.layout.item_home_luntan)  {
    override fun convert(helper: BaseViewHolder?, bean: MyAnswerBean?) {
        val viewById = helper?.getView<SimpleDraweeView>(R.id.iv_luntan_item_head)
        // The image view, the nested userImage URL and R.drawable.usericon are passed together to
        // ImageLoader for the avatar.
        ImageLoader.loadImage(mContext,
                viewById, bean?.bean?.userImage, R.drawable.usericon)
        // When helper is null, every safe call here is skipped and the row is left unchanged.
        helper?.setText(R.id.tv_nickname, bean?.bean?.userName)
        helper?.setText(R.id.tv_time, bean?.bean?.date)
        helper?.setText(R.id.tv_content, bean?.bean?.title)
    }
}
