/*
 * Describes one bookable duration option: its minutes, price and the server's current date.
 */
package com.solbevex.member.bull.jiangyin.client.model

import com.google.gson.annotations.SerializedName

import io.swagger.annotations.ApiModel

import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

@ApiModel(description = "预订时长BO")
open class ApiPreordainDurationBO : Serializable {
    /**
     * id and minute keep 0 when the JSON omits them.
     */
    @SerializedName("id")
    var id: Long = 0

    /**
     * 预订时长(分钟)
     */
    @SerializedName("minute")
    var minute: Int = 0

    /**
     * nowDate and price are lateinit, so reading either throws if the response lacked it.
     */
    @SerializedName("nowDate")
    lateinit var nowDate: Date

    /**
     * 价格
     */
    @SerializedName("price")
    lateinit var price: BigDecimal

}
