package com.solbevex.member.bull.jiangyin.vo

import com.solbevex.member.bull.jiangyin.client.model.ApiPayAmountBO

/**
 * A preset recharge amount (RechargeAmountAdapter), with its selection state.
 */
class PayAmountVO : ApiPayAmountBO() {
    var isSelected: Boolean = false
}
