/*
 * Collects the fields sent to save a park booking; only carParkId is non-null.
 */
package com.solbevex.member.bull.jiangyin.client.model

/**
 * carParkId reads 0 until assigned; the other fields read null.
 */
class ApiBookParkSaveVO {

    /**
     * 停车场id
     */
    var carParkId: Long = 0

    /**
     * 卡券id
     */
    var cardId: Long? = null

    /**
     * 车牌
     */
    var numberPlate: String? = null

    /**
     * 支付标识
     */
    var paymentMark: String? = null

    /**
     * 预约时长id
     */
    var preordainDurationId: Long? = null

}
