package com.solbevex.member.bull.jiangyin.vo

import java.io.Serializable
import java.math.BigDecimal

/**
 * A monthly card offered by a park (MonthlyParkAddAdapter), with its selection state; its id is paid for
 * as the monthlyCardId.
 */
class MonthlyCardVO : Serializable {
    var id: Long? = null
    var monthlyCardName: String? = null
    var amount: BigDecimal? = null
    var isSelected: Boolean = false
}
