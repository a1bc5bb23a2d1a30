package com.evdanix.duiba.luntan.sendtopic.view

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.EditText

/** The reply box: text with faces written as their lt_emoji_N names. */
class FaceEdiText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    companion object {
        /** A saved draft as the box shows it again. */
        fun toFaceText(context: Context, text: String): CharSequence = SpannableString(text)
    }
}
