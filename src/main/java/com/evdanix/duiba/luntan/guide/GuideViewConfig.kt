/*
 * Supplies the guide library with a text tip and where to place it. The four setters store values
 * that the matching getters return, and each value stays 0 until it is set.
 */
package com.evdanix.duiba.luntan.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blog.www.guideview.Component
import com.evdanix.duiba.luntan.R

/** The tip the topic page shows once beside its reply button. */
class GuideViewConfig : Component {
    private var anchor = 0
    private var fitPosition = 0
    private var xOffset = 0
    private var yOffset = 0

    fun setAnchor(anchor: Int) { this.anchor = anchor }
    fun setFitPosition(fitPosition: Int) { this.fitPosition = fitPosition }
    fun setXOffset(xOffset: Int) { this.xOffset = xOffset }
    fun setYOffset(yOffset: Int) { this.yOffset = yOffset }

    override fun getView(inflater: LayoutInflater): View = TextView(inflater.context).apply {
        setText(R.string.lt_guide_reply)
        // 0xFFFFFFFF is outside Int's range, so Kotlin reads it as a Long. toInt keeps the same 32
        // bits, which is opaque white.
        setTextColor(0xFFFFFFFF.toInt())
    }

    override fun getAnchor() = anchor
    override fun getFitPosition() = fitPosition
    override fun getXOffset() = xOffset
    override fun getYOffset() = yOffset
}
