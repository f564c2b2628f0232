package com.solbevex.member.bull.jiangyin.vo

import com.solbevex.member.bull.jiangyin.client.model.ApiMonthlyPlanBO

/**
 * A monthly plan in RenewMonthlyPlanAdapter, with its selection state.
 */
class MonthlyPlanVO : ApiMonthlyPlanBO() {
    var isSelected: Boolean = false
}
