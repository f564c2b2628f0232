package com.solbevex.member.bull.jiangyin.viewmodel

import com.solbevex.member.bull.jiangyin.common.BaseViewModel

/**
 * 优惠券
 */
class DiscountViewModel : BaseViewModel() {

}
