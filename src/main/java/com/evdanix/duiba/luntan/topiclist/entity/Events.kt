package com.evdanix.duiba.luntan.topiclist.entity

class EventBusCancelCollectSuccess(val topicId: Long)

class EventBusDianTaiLessonedSuccess(val topicId: Long)

class EventBusJoinHuoDongSuccess(val topicId: Int, val status: Int)

class EventBusReplySuccess(val topicId: Long)

class EventBusViewSuccess(val viewNum: Int, val topicId: Long)

/** Posted when a topic has been published. */
class SendTopicNotify

object TopicSpecial {
    const val IS_JOIN_ALREADY_JOIN = 1

    fun isJoinWithIsJoin(isJoin: Int): Boolean = isJoin == IS_JOIN_ALREADY_JOIN

    /** The names of the special topics' types, by the type a push names. */
    fun getTypeToNameMap(): Map<Int, String> = mapOf(1 to "活动", 2 to "电台", 3 to "资讯")
}
