package com.evdanix.duiba.luntan.topicdetail.entity

/** A topic as its page's bar shows it; the numbers and flags come as strings. */
class TopicDetailAllContent {
    var viewNum: String? = null
    /** "1" while replies are open. */
    var replyStatus: String? = null
    var title: String? = null
    var topicContent: String? = null
    var isPraise: String? = null
    var upNum: String? = null
    var isCollect: String? = null
    var isJoin: String? = null
    var replyNum: String? = null
    var topicCreator: String? = null
    /** -1 no activity, 0 not started, 1 open, 2 ended, 3 joined. */
    var activityStatus: Int = -1
}

object TopicDetailObject {
    const val IS_PRAISE_ALREADY_PRAISE = 1
    const val IS_COLLECT_ALREADY_COLLECT = 1
    const val IS_COLLECT_NO_COLLECT = 0

    fun isPraiseWithIsPraise(isPraise: Int): Boolean = isPraise == IS_PRAISE_ALREADY_PRAISE

    fun isCollectWithIsCollect(isCollect: Int): Boolean = isCollect == IS_COLLECT_ALREADY_COLLECT
}
