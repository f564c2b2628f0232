package com.solbevex.member.bull.jiangyin.vo

import java.io.Serializable
import java.math.BigDecimal

/**
 * A monthly card offered by a park (MonthlyParkAddAdapter), with its selection state.
 */
class MonthlyCardVO : Serializable {
    var monthlyCardName: String? = null
    var amount: BigDecimal? = null
    var isSelected: Boolean = false
}
