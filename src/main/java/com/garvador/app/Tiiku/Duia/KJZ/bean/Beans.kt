package com.garvador.app.Tiiku.Duia.KJZ.bean

/**
 * The server's answer to every call: its state (STATE_SUCCESS or the reason of a refusal), the
 * message for the user, and the data asked for.
 */
class BaseModle<T> {
    val state: Int = 0
    val stateInfo: String = ""
    val resInfo: T? = null

    companion object {
        const val STATE_SUCCESS = 0
    }
}

/** An answer in the forum: who wrote it, when, and the topic it answers. */
class AnswerBean {
    var userImage: String? = null
    var userName: String? = null
    var date: String? = null
    var title: String? = null
}

/** One row of the answers list, holding its answer. */
class MyAnswerBean(var bean: AnswerBean? = null)

// The beans below are what the server's lists hold; the module reads none of their fields.
class EliteBean
class VideoVo
class AdvertisingVo
class AdBean
class VideoBean
class LiveBean
class PayListEntity
class PersonPostBean
class PersonReplyBean
class ExQBankSubject
class Mobile
