package com.evdanix.duiba.luntan.voiceplay.view

import android.graphics.Bitmap
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.baseui.BaseView
import com.evdanix.duiba.luntan.voiceplay.model.ShareInfo

/** The radio player: the share texts and the blurred background arrive here. */
interface VoicePlayView : BaseView {
    fun getShareInfo(shareinfo: BaseModle<ShareInfo>)
    fun getBlurView(blurView: Bitmap?)
}
