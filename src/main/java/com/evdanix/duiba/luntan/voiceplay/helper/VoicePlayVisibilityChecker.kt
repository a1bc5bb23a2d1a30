package com.evdanix.duiba.luntan.voiceplay.helper

import android.content.Context
import com.evdanix.duiba.luntan.voiceplay.VoicePlayState

class VoicePlayVisibilityChecker {
    /** Whether "go to the topic" is offered: only when the lesson playing has a topic id. */
    fun isEnabled(context: Context): Boolean = (VoicePlayState.getPlayId()?.toLongOrNull() ?: 0L) > 0
}
