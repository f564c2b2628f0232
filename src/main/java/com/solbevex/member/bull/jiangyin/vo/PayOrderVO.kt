package com.solbevex.member.bull.jiangyin.vo

import com.solbevex.member.bull.jiangyin.client.model.ApiRoadOrderBO

/**
 * A plate's current order with the payment channels offered for it (PayOrderActivity).
 */
class PayOrderVO(var order: ApiRoadOrderBO, var payments: MutableList<PaymentVO>?)
