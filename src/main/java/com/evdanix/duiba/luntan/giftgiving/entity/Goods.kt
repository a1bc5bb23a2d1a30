package com.evdanix.duiba.luntan.giftgiving.entity

/** A gift or medal of the forum's shop; isBuy 1 when the user has it. */
class GoodsDetail {
    var id: Long = 0
    var name: String? = null
    var price: Int = 0
    var picUrl: String? = null
    var isBuy: Int = 0
}

/** A user's forum profile: points, VIP flag (1), picture and background. */
class UserIntegral {
    var id: Long = 0
    var username: String? = null
    var picUrl: String? = null
    var personBkg: String? = null
    var vip: Int = 0
    var integral: Int = 0
}
