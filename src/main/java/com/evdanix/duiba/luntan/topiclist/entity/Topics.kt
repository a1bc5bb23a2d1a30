package com.evdanix.duiba.luntan.topiclist.entity

/** A topic as the lists show it. */
open class TopicPublic {
    var id: Long = 0
    var typeName: String? = null
    var topicCoverUrl: String? = null
    var title: String? = null
}

class TopicGeneral : TopicPublic()

/** One of the user's replies, with the topic it answers. */
class TopicGeneralRelyMe {
    var id: Long = 0
    var topicId: Long = 0
    var topicTitle: String? = null
    var content: String? = null
}
