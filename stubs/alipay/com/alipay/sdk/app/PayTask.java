// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served): only the members this app calls.
// Alipay's payment can't be had here, so a payment answers as Alipay does for an order it did not pay:
// resultStatus 4000 (4001 for an empty order string), the order stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; answers resultStatus, memo and result as the SDK does. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean empty = orderInfo == null || orderInfo.isEmpty();
        result.put("resultStatus", empty ? "4001" : "4000");
        result.put("memo", empty ? "订单参数错误" : "支付宝支付未完成，订单未支付");
        result.put("result", "");
        return result;
    }
}
