package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.view.MotionEvent
import android.widget.EditText
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment
import com.evdanix.duiba.luntan.utils.ViewUtils
import com.evdanix.library.utils.KeyboardUtils

/** The composers with the face, recording and picture panels. */
abstract class SendPicAccFaceBaseActivity : BaseActivity() {
    /** Where the face panel's taps go. */
    abstract fun getFaceFragmentListener(): FaceFragment.FaceFragmentListener

    /** Whether a tap outside the focused text box hides the keyboard. */
    abstract fun KeyBoardOutClose(): Boolean

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val focus = currentFocus
        if (ev.action == MotionEvent.ACTION_DOWN && KeyBoardOutClose() && focus is EditText
                && !ViewUtils.isTouchInside(focus, ev.x.toInt(), ev.y.toInt())) {
            KeyboardUtils.hideSoftInput(focus)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        KeyboardUtils.hideSoftInput(currentFocus)
        super.finish()
    }
}
