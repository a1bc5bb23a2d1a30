/*
 * Builds topic page addresses through HttpServer.url from a path and query parameters. Topic and
 * share addresses use forum/wap/topic, and the special ones use forum/wap/special.
 */
package com.evdanix.duiba.luntan.helper

import android.content.Context
import com.evdanix.duiba.base_core.http.HttpServer

/**
 * The addresses of a topic's pages on the server. A password passed in stays out of them, where
 * server logs and browser history would keep it.
 */
object TopicUrlBuilder {
    /**
     * The query carries only topicId, userId, appType and groupId.
     */
    fun getTopicUrl(context: Context, userId: Long, password: String, appType: Int, topicId: Long, groupId: Int): String =
            HttpServer.url("forum/wap/topic", mapOf("topicId" to topicId, "userId" to userId, "appType" to appType, "groupId" to groupId))

    fun getSpecialTopicUrl(context: Context, userId: Long, password: String, appType: Int, topicId: Long, groupId: Int): String =
            HttpServer.url("forum/wap/special", mapOf("topicId" to topicId, "userId" to userId, "appType" to appType, "groupId" to groupId))

    /**
     * Identifies the reader by deviceId instead of a user id, and sends no group or app type.
     */
    fun getLiaoYiLiaoTopicUrl(topicId: Long, deviceId: String): String =
            HttpServer.url("forum/wap/topic", mapOf("topicId" to topicId, "deviceId" to deviceId))

    /**
     * Share addresses carry deviceId, groupId, share, from and appType along with topicId.
     * getSpecialShareUrl sends the same set to the special path.
     */
    fun getShareUrl(topicId: Long, deviceId: String, groupId: Int, share: Int, from: Int, appType: Int): String =
            HttpServer.url("forum/wap/topic", mapOf("topicId" to topicId, "deviceId" to deviceId, "groupId" to groupId, "share" to share, "from" to from, "appType" to appType))

    fun getSpecialShareUrl(topicId: Long, deviceId: String, groupId: Int, share: Int, from: Int, appType: Int): String =
            HttpServer.url("forum/wap/special", mapOf("topicId" to topicId, "deviceId" to deviceId, "groupId" to groupId, "share" to share, "from" to from, "appType" to appType))
}
