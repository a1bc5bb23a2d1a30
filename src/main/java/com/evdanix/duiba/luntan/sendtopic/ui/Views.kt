package com.evdanix.duiba.luntan.sendtopic.ui

import com.evdanix.duiba.duiabang_core.baseui.BaseView
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates

/** A screen that publishes topics or replies. */
interface SendTopicView : BaseView {
    fun SuccessCate(cate: List<TopicCates>)
    fun FailGetCate()
    fun SuccessSendTopic()
    fun FailSendTopic()
}

/** The phone check before recordings and pictures are sent. */
interface VerifyView : BaseView {
    fun getUserInfo(isNeed: Boolean)
    fun getUserInfoFail()
    fun returnVerifyCode()
    fun returnVerifyCodeFail()
    fun checkCode()
    fun checkCodeFail()
    fun updateInfo()
    fun updateInfoFail()
}
