package com.evdanix.duiba.luntan.topiclist.entity

/** A topic as the lists show it. */
open class TopicPublic {
    var id: Long = 0
    var typeName: String? = null
    var topicCoverUrl: String? = null
    var title: String? = null
}

class TopicGeneral : TopicPublic() {
    companion object {
        /** The names of the general topics' types, by the type a push names. */
        val TOPIC_TYPE_TO_NAME_MAP: Map<Int, String> = mapOf(0 to "求助", 1 to "作品交流", 2 to "软件技巧", 3 to "考试经验")
    }
}

/** One of the user's replies, with the topic it answers. */
class TopicGeneralRelyMe {
    var id: Long = 0
    var topicId: Long = 0
    var topicTitle: String? = null
    var content: String? = null
}
