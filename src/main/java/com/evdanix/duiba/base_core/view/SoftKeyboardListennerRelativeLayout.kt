/*
 * Infers the soft keyboard's state from size changes of this root layout. fullHeight keeps the
 * tallest height seen. A shrink reports onShow with the gap to that height, and a growth reports
 * onHide.
 */
package com.evdanix.duiba.base_core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A root layout that tells when the soft keyboard comes up (the layout shrinks) or goes. */
class SoftKeyboardListennerRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    interface OnKeyBoardSwitchListener {
        fun onHide()
        fun onShow(keyboardHeight: Int)
    }

    private var listener: OnKeyBoardSwitchListener? = null
    private var fullHeight = 0

    fun setOnKeyBoardSwitchListener(listener: OnKeyBoardSwitchListener) {
        this.listener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h > fullHeight) fullHeight = h
        // The first layout has oldh 0, which is no change of keyboard, so it is ignored.
        if (oldh == 0) return
        // Example: full height 1920 shrinking to 1100 gives onShow(820). An unchanged height
        // reports nothing.
        if (h < oldh) listener?.onShow(fullHeight - h) else if (h > oldh) listener?.onHide()
    }
}
