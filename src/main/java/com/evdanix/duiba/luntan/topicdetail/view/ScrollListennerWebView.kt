/*
 * A WebView that sorts each scroll change into one of three listener callbacks and can drop touch
 * input. onScrollChanged checks the end first and the top second, so content too short to scroll
 * reports onPageEnd, not onPageTop. setmIsBanTouchScreen sets the flag that onTouchEvent reads.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/** The topic page's WebView: tells when it scrolls, reaches the top or the end; can refuse touches. */
class ScrollListennerWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    interface OnScrollChangeListener {
        fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var listener: OnScrollChangeListener? = null
    private var mIsBanTouchScreen = false

    fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        this.listener = listener
    }

    fun setmIsBanTouchScreen(ban: Boolean) {
        mIsBanTouchScreen = ban
    }

    fun getmIsBanTouchScreen(): Boolean = mIsBanTouchScreen

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val l0 = listener ?: return
        when {
            // contentHeight is in CSS pixels, so it is scaled before the visible bottom is
            // subtracted. For example, 1000 × 2.0 − (1800 + 199) = 1, which counts as the end.
            contentHeight * scale - (height + scrollY) <= 1 -> l0.onPageEnd(l, t, oldl, oldt)
            scrollY == 0 -> l0.onPageTop(l, t, oldl, oldt)
            else -> l0.onScrollChanged(l, t, oldl, oldt)
        }
    }

    /**
     * When touch is banned, this returns false without passing the event to WebView, so the page
     * neither scrolls nor sees taps.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = !mIsBanTouchScreen && super.onTouchEvent(event)
}
