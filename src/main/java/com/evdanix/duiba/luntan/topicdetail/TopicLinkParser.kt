package com.evdanix.duiba.luntan.topicdetail

import android.net.Uri

/** Reads the links of the forum's topic pages: .../forum/wap/topic?topicId=N (special topics: .../forum/wap/special). */
class TopicLinkParser {
    /** The topic id of a topic page's link; -1 for any other link. */
    fun getTopicIdFromUrl(url: String?): Long {
        if (url == null || !url.contains("/forum/wap/")) return -1
        return Uri.parse(url).getQueryParameter("topicId")?.toLongOrNull() ?: -1
    }

    fun isSpecialTopicUrl(url: String): Boolean = url.contains("/forum/wap/special")
}
