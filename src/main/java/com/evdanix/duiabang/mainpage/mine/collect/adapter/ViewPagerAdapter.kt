/*
 * Serves a fixed list of fragments to a pager. The page position indexes the list and the page
 * count is its size, so pages keep the list's order.
 */
package com.evdanix.duiabang.mainpage.mine.collect.adapter

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment

/** One page for each fragment, in order. */
class ViewPagerAdapter(fm: FragmentManager, private val fragments: List<BaseFragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size
}
