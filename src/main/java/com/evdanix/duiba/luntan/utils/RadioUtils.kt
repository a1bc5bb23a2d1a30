package com.evdanix.duiba.luntan.utils

/** How the radio names a lesson: "第N期". */
class LessonNumFormatter {
    fun format(lessonNum: Int): String = "第" + lessonNum + "期"
}

/** A player's event for the screens that show it. */
class MediaPlayEvent
