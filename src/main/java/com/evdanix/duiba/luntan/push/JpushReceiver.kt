/*
 * Reacts only to the broadcast for an opened JPush notification and reads its EXTRA string to pick
 * where to go. A payload carrying one of the own-topic markers opens MyReplyActivity. Otherwise
 * parseTopicId extracts a topic id, and when it is positive the topic type fields are mapped to a
 * name before TopicDetailActivity opens. JSON parse errors are printed, and the affected fields
 * are then treated as absent.
 */
package com.evdanix.duiba.luntan.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.evdanix.duiba.luntan.reply.MyReplyActivity
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.tencent.mars.xlog.Log
import org.json.JSONException
import org.json.JSONObject

/**
 * 接收jpush消息
 */
class JpushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("JpushReceiver", "onReceive")
        val action = intent?.action
        Log.e("JpushReceiver", "onReceive action = " + action)
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == action) {// 点击通知时候调用
            // Both non-null assertions throw if an opened-notification intent arrives without
            // extras.
            val bundle = intent!!.extras!!
            // A missing extra becomes an empty string, which matches no marker and yields topic id
            // 0, so nothing opens.
            val extraStr = bundle.getString("cn.jpush.android.EXTRA") ?: ""
            // This check runs first, so a payload holding both a marker and a topicId goes to the
            // reply page.
            if (isTopicNotification(extraStr)) {
                val fromUser2MyReplyIntent = Intent(context, MyReplyActivity::class.java)
                // NEW_TASK is required here because the receiver's context is not an activity.
                fromUser2MyReplyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context?.startActivity(fromUser2MyReplyIntent)
            } else {
                val topicId = parseTopicId(extraStr)
                // An id of 0 means the payload was not a topic jump or could not be parsed.
                if (topicId > 0) {
                    var genaralTopicType: Int? = null
                    var specialTopicType: Int? = null
                    var topicName: String? = ""
                    try {
                        val jsonObject = JSONObject(extraStr)
                        // optInt returns 0 for a missing key, so genaralTopicType is non-null
                        // whenever the JSON parses, and the lookup below then uses key 0.
                        genaralTopicType = jsonObject.optInt("genaralTopicType")
                        // Stays null when the key is absent, which keeps a missing special type
                        // apart from a type of 0.
                        specialTopicType = if (jsonObject.has("specialTopicType")) jsonObject.optInt("specialTopicType") else null
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    if (genaralTopicType != null) {
                        topicName = TopicGeneral.TOPIC_TYPE_TO_NAME_MAP[genaralTopicType]
                    }

                    // Applied after the general name, so a present special type overrides it.
                    if (specialTopicType != null) {
                        topicName = TopicSpecial.getTypeToNameMap()[specialTopicType]
                    }
                    TopicDetailActivity.startTopicDetail(context, topicId, topicName)
                }
            }
        }
    }

    /**
     * 判断该消息是否是来自自己的帖子的推送
     */
    private fun isTopicNotification(extra: String): Boolean {
        return extra.contains("duiba_normal_topic_") || extra.contains("duiba_share_topic_")
    }

    /**
     * 解析消息json，如果是社区消息判断为社区跳转页面，则获取帖子id
     */
    private fun parseTopicId(extra: String): Long {
        var topicId: Long = 0
        // With {"pageFlag":2,"topicId":15} the result is 15. With {"topicId":15} alone, pageFlag
        // reads as 0 and the result stays 0.
        if (extra.contains("pageFlag") || extra.contains("topicId")) {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(extra)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (jsonObject != null) {
                if (jsonObject.optInt("pageFlag") == 2) {//帖子
                    topicId = jsonObject.optLong("topicId")
                }
            }
        }
        return topicId
    }

    companion object
}
