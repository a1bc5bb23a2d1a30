package com.evdanix.duiba.luntan.sendtopic.entity

import java.io.Serializable

/**
 * The composer's message over EventBus: showVerify says what it is (0 new picture list, 1/3 show/hide the
 * phone check, 2 ask whether the phone must be checked, 5 pictures set up, 6 recording state,
 * 7/8 audio/camera permission wanted, 9/10 granted, 11/12 picture size asked/answered).
 */
class SelectPic(val list: ArrayList<String>) : Serializable {
    var showVerify: Int = 0
    var recodeState: Int = 0
    var picSize: Int = 0
}

/** Posted when the phone is checked (or needs no check): recording and pictures may go on. */
class AudioVerifyNotify(val isVerify: Boolean)

/** Tells the phone check what to do: 1 focus the code box. */
class VerifyNotify {
    var code: Int = 0
}

/** A category a general topic is published in. */
class TopicCates(val id: Int, val name: String) : Serializable
