package com.solbevex.member.bull.jiangyin.app

/**
 * Labels of the server's codes, and the bill type that asks for all bills.
 */
object Constants {

    /** Bill list type "all", beside 1 (charges) and 2 (expenses). */
    const val BILL_TYPE_ALL = 0

    /** Parking order status → label. */
    val ORDER_STATUS = mapOf(
        5 to "待支付",
        20 to "欠费",
        30 to "已支付",
        40 to "已申诉",
        50 to "已开票"
    )

    /** Booking status → label. */
    val BOOK_RECORD_STATUS = mapOf(
        1 to "预订中",
        2 to "已到场",
        3 to "已完成",
        4 to "已取消"
    )

    /** Message bizType → title. */
    val MESSAGE_TYPE = mapOf(
        1 to "系统通知",
        2 to "停车通知",
        3 to "缴费通知"
    )
}
