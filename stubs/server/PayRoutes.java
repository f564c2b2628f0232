/*
 * Part of the back end's stand-in (see StubServer): paying. The member's balance and e-coupon balance, the
 * payment of an amount through a channel (pay(), used by every route that takes money), and the bank card's
 * confirmation. Balance and e-coupon are paid here at once; the online channels (Alipay, WeChat, the ABC bank
 * app, bank card quick pay) get what the app hands to their payment service, which can't be had here: those
 * payments stay pending and the bank card's confirmation answers unpaid.
 */
package server;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class PayRoutes {

    static void register(StubServer s) {
        s.get("/api/money/balance", c -> c.member().balance);
        s.get("/api/money/electronicBalance", c -> c.member().couponBalance);
        s.post("/api/pay/bankCardPayConfirm", c -> {
            c.member();
            if (!c.store.pendingPayments.containsKey(c.need("sn"))) throw new StubServer.Fail("支付流水不存在");
            c.need("verifyCode");
            throw new StubServer.Fail("银行卡支付未完成，订单未支付");
        });
    }

    /**
     * Pays amount for member m through the channel paymentMark and answers an ApiPayResultBO. balance and
     * electronic_coupon are taken from the member at once (refused when short), recorded in the member's bills
     * as logType, then onPaid runs with the channel's name; an online channel answers what the app needs to open
     * it, and nothing is paid.
     */
    static Map<String, Object> pay(StubServer.Call c, Store.Member m, BigDecimal amount, String paymentMark,
                                   String logType, java.util.function.Consumer<String> onPaid) {
        Map<String, Object> result = new LinkedHashMap<>();
        String sn = UUID.randomUUID().toString().replace("-", "");
        switch (paymentMark) {
            case "balance":
                if (m.balance.compareTo(amount) < 0) throw new StubServer.Fail("余额不足");
                m.balance = m.balance.subtract(amount);
                bill(c, m, logType, "余额", amount);
                onPaid.accept("余额支付");
                return result;
            case "electronic_coupon":
                if (m.couponBalance.compareTo(amount) < 0) throw new StubServer.Fail("电子券余额不足");
                m.couponBalance = m.couponBalance.subtract(amount);
                bill(c, m, logType, "电子券", amount);
                onPaid.accept("电子券支付");
                return result;
            case "zj_alipay_app":
                result.put("alipaPpaySignature", "out_trade_no=" + sn + "&total_amount=" + amount + "&subject=parking");
                break;
            case "zj_wx_app":
                Map<String, Object> wx = new LinkedHashMap<>();
                wx.put("appId", "wx_member_app");
                wx.put("partnerId", "member_partner");
                wx.put("prepayId", sn);
                wx.put("package1", "Sign=WXPay");
                wx.put("nonceStr", sn.substring(0, 16));
                wx.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("sign", Integer.toHexString((sn + amount).hashCode()));
                result.put("weiXinPaymet", wx);
                break;
            case "abc_app_pay":
                result.put("paymentURL", c.header("Host") + "/abc/pay?TOKEN=" + sn);
                break;
            case "zj_quik_pay":
                result.put("mobile", m.phone);
                result.put("sn", sn);
                break;
            default:
                throw new StubServer.Fail("不支持的支付方式");
        }
        c.store.pendingPayments.put(sn, amount);
        return result;
    }

    /** A payment of amount in the member's bills (a charge: below zero). */
    static void bill(StubServer.Call c, Store.Member m, String logType, String paymentMarkStr, BigDecimal amount) {
        c.store.wallet.bills.add(new WalletRoutes.Bill(m.id, logType, paymentMarkStr, new Date(), amount.negate().toPlainString()));
    }
}
