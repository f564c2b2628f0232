package com.solbevex.member.bull.jiangyin.client.model;

import java.io.Serializable;

/**
 * 停车订单支付 (ParkApi.park/renewPayment/payParkOrder); no field is read by any caller yet.
 */
public class ApiPaymentBO implements Serializable {
}
