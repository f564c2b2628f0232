/*
 * Maps one booking record returned by ParkRecordApi's list and detail calls, with JSON keys fixed
 * by SerializedName and Serializable so it can be handed on whole.
 */
package com.solbevex.member.bull.jiangyin.client.model

import com.google.gson.annotations.SerializedName

import io.swagger.annotations.ApiModel

import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * Gson fills fields reflectively, so a lateinit field whose key is missing or null in the JSON
 * stays unset, and reading it throws UninitializedPropertyAccessException; this applies to
 * carParkName, createTime, finishTime, lotCode, numberPlate, orderCode and price.
 */
@ApiModel(description = "预订记录BO-detail")
class ApiBookRecordBO : Serializable {

    /**
     * 取消时间
     */
    @SerializedName("cancelTime")
    var cancelTime: Date? = null

    /**
     * 停车场
     */
    @SerializedName("carParkName")
    lateinit var carParkName: String

    /**
     * 创建时间
     */
    @SerializedName("createTime")
    lateinit var createTime: Date

    /**
     * 结束时间
     */
    @SerializedName("finishTime")
    lateinit var finishTime: Date

    /**
     * id, status, preordainMinute, cancelTime and unlockTime are nullable, so they read null
     * instead of throwing when absent.
     */
    @SerializedName("id")
    var id: Long? = null

    /**
     * 泊位号
     */
    @SerializedName("lotCode")
    lateinit var lotCode: String

    /**
     * 车牌
     */
    @SerializedName("numberPlate")
    lateinit var numberPlate: String

    /**
     * 订单号
     */
    @SerializedName("orderCode")
    lateinit var orderCode: String

    /**
     * 预订时长
     */
    @SerializedName("preordainMinute")
    var preordainMinute: Int? = null

    /**
     * 费用
     */
    @SerializedName("price")
    lateinit var price: BigDecimal

    /**
     * 预约状态
     */
    @SerializedName("status")
    var status: Int? = null

    /**
     * 开锁时间
     */
    @SerializedName("unlockTime")
    var unlockTime: Date? = null

}
