/*
 * Shows the reply list by placing MyReplyFragment into this activity's layout through the
 * BaseActivity hooks. The fragment is created before super.onCreate runs, so it is already set for
 * anything the base onCreate triggers. Clicks on the right-hand toolbar text are bound to this
 * activity and forwarded to the fragment to clear all replies.
 */
package com.evdanix.duiba.luntan.reply

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.util.ClickBinder
import com.evdanix.duiba.duiabang_core.base.toolbar.ToolbarHolder
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.reply.view.MyReplyFragment

/**
 *
 * @describe 我的回复页面
 */

class MyReplyActivity : BaseActivity(), ToolbarHolder {
    /**
     * The lazy lookup runs on first access, so it must not be read before the layout is set.
     */
    override val toolbar: Toolbar by lazy {
        findViewById(R.id.toolbar) as Toolbar
    }

    var mMyReplyFragment: MyReplyFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        mMyReplyFragment = MyReplyFragment()
        super.onCreate(savedInstanceState)
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_my_reply
    }

    override fun business() {
        // The fragment is added under its FRAGMENT_TAG, replacing any fragment already in the
        // container.
        supportFragmentManager.beginTransaction().replace(R.id.lt_my_reply_fragment_layout, mMyReplyFragment as Fragment?, MyReplyFragment.FRAGMENT_TAG).commit()
    }

    override fun handleView() {
        // The nullable cast and safe call skip the back handler when the layout lacks this view.
        val ivBack = findViewById(R.id.wodehuodong_back) as IconFontTextView?
        ivBack?.setOnClickListener({ v -> finish() })
        initListener()
    }

    /*
     * 设置清除所有点击事件
     */
    private fun initListener() {
        val tvRight = findViewById(R.id.tvRightText) as IconFontTextView?
        if (null != tvRight) {
            ClickBinder.bindViewClickLister(tvRight, this)
        }
    }

    /**
     * Every click delivered here clears all replies whatever the view; if the fragment is null,
     * nothing happens.
     */
    override fun click(view: View) {
        mMyReplyFragment?.clickClearAllReply()
    }
}
