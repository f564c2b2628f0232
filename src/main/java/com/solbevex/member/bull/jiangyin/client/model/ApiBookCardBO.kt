/*
 * Holds one booking card for display: park name, lot, order id, price and times, every field
 * nullable.
 */
package com.solbevex.member.bull.jiangyin.client.model

import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * Serializable, so it can be passed whole between components; isCanCancle starts as false, not
 * null.
 */
data class ApiBookCardBO (
    /**
     * 停车场名称
     */
    var carParkName: String? = null,
    /**
     * 当前时间
     */
    var currentTime: Date? = null,
    /**
     * 是否可取消
     */
    var isCanCancle: Boolean? = false,
    /**
     * 泊位号
     */
    var lotCode: String? = null,
    /**
     * 订单Id
     */
    var orderId: Long? = null,
    /**
     * 价格
     */
    var price: BigDecimal? = null,
    /**
     * 时间
     */
    var time: Date? = null
) : Serializable
