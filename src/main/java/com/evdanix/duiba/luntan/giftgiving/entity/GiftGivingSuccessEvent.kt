package com.evdanix.duiba.luntan.giftgiving.entity

/** Posted when a gift was given on a topic. */
class GiftGivingSuccessEvent(val topicId: Long)
