/*
 * Shows the user's own posts by hosting one PostFragment in a toolbar screen. The fragment is
 * tracked in postFragment and found through a fixed tag: onCreate picks up a fragment the fragment
 * manager restored, and handleView looks the tag up again. handleView adds a new fragment only
 * when both lookups came back empty, so a recreated activity keeps one list.
 */
package com.evdanix.duiba.luntan.topiclist.ui.post

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.evdanix.duiba.duiabang_core.base.toolbar.ToolbarHolder
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment
import org.jetbrains.anko.find
import org.jetbrains.anko.onClick

/**
 * 我的帖子
 */
class MyPostTopicActivity:BaseActivity(),ToolbarHolder{
    /**
     * The view lookup is deferred to first access, since no layout exists while the activity is
     * being constructed.
     */
    override val toolbar: Toolbar by lazy { find<Toolbar>(R.id.toolbar) }

    override fun enableHomeAsUp(up: () -> Unit) {
        super<ToolbarHolder>.enableHomeAsUp(up)
    }

    private var postFragment: PostFragment ?= null
    companion object {
        /**
         * The same string is used both to add and to find the fragment, so the two must stay
         * identical.
         */
        private val MY_POSE_FRAGMENT_TAG = MyPostTopicActivity::class.java.simpleName + "." + PostFragment::class.java.name
    }

    override fun click(view: View) {
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_my_post
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuse the fragment restored by the fragment manager instead of adding a second one
        if (savedInstanceState != null) {
            val fragment = supportFragmentManager.findFragmentByTag(MY_POSE_FRAGMENT_TAG)
            if (fragment != null && fragment is PostFragment) {
                postFragment = fragment
            }
        }
    }

    override fun business() {
    }

    override fun handleView() {
        (findViewById(R.id.wodehuodong_back) as IconFontTextView?)?.onClick {
            finish()
        }
        find<TextView>(R.id.toolbarTitle).text = "我的帖子"

        if (postFragment == null) {
            // A second lookup covers a fragment already present when onCreate found nothing.
            postFragment = supportFragmentManager.findFragmentByTag(MY_POSE_FRAGMENT_TAG) as? PostFragment
        }
        if (postFragment == null) {
            postFragment = PostFragment()
            val postarguments = Bundle()
            postFragment?.arguments = postarguments
            // commit() runs asynchronously; the tag lets later lookups find this instance.
            supportFragmentManager.beginTransaction().add(R.id.activity_mine_post_container_fl, postFragment!!, MY_POSE_FRAGMENT_TAG).commit()
        }
    }
}
