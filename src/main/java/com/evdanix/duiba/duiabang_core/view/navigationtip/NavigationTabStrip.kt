/*
 * Fills a horizontal row with one equal-width title per page and colours the selected title
 * differently from the rest. setTitles builds the titles, and setViewPager links them to a pager.
 * A tap on a title sets the pager's page, and each page change re-colours the titles. The two
 * calls work in either order, but setTitles always marks the first title.
 */
package com.evdanix.duiba.duiabang_core.view.navigationtip

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.duiba.luntan.R

/** A row of tab titles over a ViewPager: a tap turns the page, the current page's title is marked. */
class NavigationTabStrip(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var pager: ViewPager? = null

    fun setTitles(vararg titles: String) {
        removeAllViews()
        titles.forEachIndexed { i, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                // A tap does nothing until setViewPager has supplied a pager.
                setOnClickListener { pager?.currentItem = i }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        mark(0)
    }

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = mark(position)
        })
        mark(viewPager.currentItem)
    }

    private fun mark(selected: Int) {
        // Every child is cast to TextView, so the row must hold only the views that setTitles
        // adds.
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(resources.getColor(if (i == selected) R.color.bang_color1 else R.color.bang_color8))
        }
    }
}
