package com.garvador.app.Tiiku.Duia.KJZ.adapters

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.config.AppConfig
import com.evdanix.qbankbase.bean.PaperList
import com.garvador.app.Tiiku.Duia.KJZ.R

class PaperListAdapter : BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(R.layout.item_home_qubank_special) {
    override fun convert(helper: BaseViewHolder?, paperItem: PaperList.PaperListItem?) {
        val position = helper!!.layoutPosition

        // The last row (position 9 of 10 items) hides its divider with INVISIBLE, which keeps its
        // space. Every other row sets it back to VISIBLE, because a recycled view may still carry
        // the hidden state.
        if (position == mData.size - 1) {
            helper.getView<View>(R.id.v_line_1)?.visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.v_line_1)?.visibility = View.VISIBLE
        }

        val ll_continut = helper.getView<LinearLayout>(R.id.ll_continut)
        // A null or empty paperDoId collapses the continue area with GONE, so no link is offered
        // without a key.
        if (TextUtils.isEmpty(paperItem?.paperDoId)) {
            ll_continut.visibility = View.GONE
        } else {
            ll_continut.visibility = View.VISIBLE
        }

        //类型为19时显示热度，否则显示章节数
        if (AppConfig.appType == 19) {
            helper.setText(R.id.textView4, paperItem?.paperName)
            helper.setText(R.id.tv_hot, "热度: ${paperItem?.paramC}")
            helper.setImageResource(R.id.iv_icon_2, R.drawable.item_home_qbank_hot)
            // The listener is set again on every bind, replacing the one from the row's previous
            // item, so a tap uses this item's paperDoId.
            ll_continut.setOnClickListener {
                val hostString = mContext.resources.getString(R.string.qbank_scheme_host)
                val intent = Intent(Intent.ACTION_VIEW)
                // The host comes from the qbank_scheme_host string resource. The implicit intent
                // is resolved by whichever activity declares this scheme and host.
                val uri = Uri.parse("qbank://$hostString:8888/QbankAnswerActivity")
                intent.data = uri
                // The two click handlers differ only in this source value: 1 here and 5 in the
                // chapter branch.
                intent.putExtra("QBANK_PAPER_SOURCE", 1)
                intent.putExtra("QBANK_PRIMARY_KEY", paperItem?.paperDoId)
                mContext.startActivity(intent)
            }
        } else {
            helper.setText(R.id.textView4, paperItem?.paperName)
            helper.setText(R.id.tv_hot, "共${paperItem?.paramC}节")
            helper.setImageResource(R.id.iv_icon_2, R.drawable.home_qbank_chaper_icon)
            ll_continut.setOnClickListener {
                val hostString = mContext.resources.getString(R.string.qbank_scheme_host)
                val intent = Intent(Intent.ACTION_VIEW)
                val uri = Uri.parse("qbank://$hostString:8888/QbankAnswerActivity")
                intent.data = uri
                intent.putExtra("QBANK_PAPER_SOURCE", 5)
                intent.putExtra("QBANK_PRIMARY_KEY", paperItem?.paperDoId)
                mContext.startActivity(intent)
            }
        }
    }

}
