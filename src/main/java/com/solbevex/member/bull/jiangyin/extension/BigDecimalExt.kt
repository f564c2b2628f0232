/*
 * Formats amounts and discounts for display; the price forms round to two places, half up.
 */
package com.solbevex.member.bull.jiangyin.extension

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Two decimals, rounded half up, e.g. 1.005 gives 1.01.
 */
fun BigDecimal.prettyPrice() = setScale(2, RoundingMode.HALF_UP)

/**
 * For example 8.50 gives "8.5", 9.04 gives "9", and null gives "0".
 */
fun BigDecimal?.discountFormat() =
        this?.setScale(1, RoundingMode.HALF_EVEN)?.toString()?.trimEnd('0')?.trimEnd('.') ?: "0"

/**
 * Null or any zero, such as 0.000, gives "¥0.00"; otherwise 3.456 gives "¥3.46".
 */
fun BigDecimal?.prettyPriceWithCurrencySign() =
        if (this == null || this.signum() == 0) {
            "¥0.00"
        } else {
            "¥${this.setScale(2, RoundingMode.HALF_UP)}"
        }

fun BigDecimal.prettyPriceFormat() = this.setScale(2, RoundingMode.HALF_UP).toString()

/**
 * Compares through a double, so 0.00 counts as zero.
 */
fun BigDecimal?.isZero() = this == null || this.toDouble() == 0.0
