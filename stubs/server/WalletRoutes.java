/*
 * Part of the back end's stand-in (see StubServer): the wallet. E-coupons (exchange codes, transfer to another
 * member, the coupon log, paying part or all of a parking order), the account's bills, recharges (the preset
 * amounts; paid through PayRoutes.pay, whose online channels stay pending here), invoices (one per parking
 * order) and an invoice's orders. The balances and the parking orders are in Store.
 */
package server;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class WalletRoutes {

    private static final int PAGE_SIZE = 10;

    /** One change of a member's e-coupon balance. */
    public static class CouponLog {
        public final long memberId;
        public final String remark;
        public final BigDecimal amount;
        public final Date createTime = new Date();

        CouponLog(long memberId, String remark, BigDecimal amount) {
            this.memberId = memberId;
            this.remark = remark;
            this.amount = amount;
        }
    }

    /** One entry of a member's account bill (ApiMemberBillBO); a positive amount is a charge. */
    public static class Bill {
        public final long memberId;
        public final String logType;
        public final String paymentMarkStr;
        public final Date createTime;
        public final BigDecimal logAmount;

        public Bill(long memberId, String logType, String paymentMarkStr, Date createTime, String logAmount) {
            this.memberId = memberId;
            this.logType = logType;
            this.paymentMarkStr = paymentMarkStr;
            this.createTime = createTime;
            this.logAmount = new BigDecimal(logAmount);
        }
    }

    /** An invoice asked for by a member, with the orders it covers (ApiInvoiceOrderBO). */
    public static class Invoice {
        public long id;
        public long memberId;
        public int titleType;
        public String title;
        public String taxNumber;
        public String email;
        public BigDecimal money;
        public Date createTime = new Date();
        public final List<Map<String, Object>> orders = new ArrayList<>();
    }

    /** The wallet's state (Store.wallet). */
    public static class Data {
        /** exchange code → the e-coupon amount it credits; a used code is removed */
        public final Map<String, BigDecimal> codes = new HashMap<>();
        public final List<CouponLog> couponLogs = new ArrayList<>();
        public final List<Bill> bills = new ArrayList<>();
        public final List<Invoice> invoices = new ArrayList<>();
        /** the preset recharge amounts */
        public final List<BigDecimal> payAmounts = new ArrayList<>();
        long nextInvoiceId = 1;

        Data() {
            codes.put("ECOUPON20", new BigDecimal("20.00"));
            bills.add(new Bill(1, "充值", "支付宝", date("2021-02-10 09:30"), "100.00"));
            bills.add(new Bill(1, "停车缴费", "余额", date("2021-02-05 18:12"), "-12.50"));
            bills.add(new Bill(1, "停车缴费", "余额", date("2021-01-20 08:05"), "-8.00"));
            for (String a : new String[]{"50", "100", "200", "300", "500", "1000"}) {
                payAmounts.add(new BigDecimal(a));
            }
        }

        public Invoice invoiceOf(String orderCode) {
            for (Invoice i : invoices) {
                for (Map<String, Object> o : i.orders) {
                    if (orderCode.equals(o.get("orderCode"))) return i;
                }
            }
            return null;
        }
    }

    static void register(StubServer s) {
        // api/money/balance and electronicBalance: PayRoutes' (the same answers)
        s.get("/api/money/payAmountList", c -> {
            c.member();
            List<Map<String, Object>> list = new ArrayList<>();
            for (BigDecimal a : c.store.wallet.payAmounts) {
                list.add(Map.of("amount", a));
            }
            return list;
        });
        s.post("/api/money/recharge", WalletRoutes::recharge);

        s.get("/api/user/exchange", c -> {
            Store.Member m = c.member();
            BigDecimal amount = c.store.wallet.codes.remove(c.need("code").trim());
            if (amount == null) throw new StubServer.Fail("兑换码无效或已使用");
            m.couponBalance = m.couponBalance.add(amount);
            c.store.wallet.couponLogs.add(new CouponLog(m.id, "兑换电子券", amount));
            return amount;
        });
        s.get("/api/user/transfer", c -> {
            Store.Member m = c.member();
            Store.Member to = c.store.memberByPhone(c.need("mobile"));
            BigDecimal value = c.qDecimal("value");
            if (to == null) throw new StubServer.Fail("对方账号不存在");
            if (to == m) throw new StubServer.Fail("不能转给自己");
            if (value == null || value.signum() <= 0) throw new StubServer.Fail("转账金额必须大于0");
            if (value.compareTo(m.couponBalance) > 0) throw new StubServer.Fail("电子券余额不足");
            m.couponBalance = m.couponBalance.subtract(value);
            to.couponBalance = to.couponBalance.add(value);
            c.store.wallet.couponLogs.add(new CouponLog(m.id, "转给" + to.phone, value.negate()));
            c.store.wallet.couponLogs.add(new CouponLog(to.id, m.phone + "转入", value));
            return null;
        });
        s.get("/api/user/electronicCouponLog", c -> {
            Store.Member m = c.member();
            Integer type = c.qInt("type");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (CouponLog l : page(c.store.wallet.couponLogs, c.qLong("ltTime"), l -> l.createTime,
                    l -> l.memberId == m.id && sign(type, l.amount))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("remark", l.remark);
                row.put("amount", l.amount);
                row.put("createTime", l.createTime);
                rows.add(row);
            }
            return new StubServer.Page(rows);
        });

        // api/scan/orderDetail: RecordsRoutes' (on Store.parkingOrders; the road orders here are not found by it)
        s.post("/api/parking/electronicCouponPay", c -> {
            Store.Member m = c.member();
            Store.ParkingOrder o = c.store.order(m, c.need("orderCode"));
            Integer prePrice = c.qInt("prePrice");
            if (o == null) throw new StubServer.Fail("订单不存在");
            if (prePrice == null || prePrice <= 0) throw new StubServer.Fail("支付金额必须大于0");
            BigDecimal pay = new BigDecimal(prePrice);
            if (pay.compareTo(m.couponBalance) > 0) throw new StubServer.Fail("电子券余额不足");
            if (pay.compareTo(o.owed()) > 0) throw new StubServer.Fail("支付金额不能大于停车费用");
            m.couponBalance = m.couponBalance.subtract(pay);
            o.totalPayPrice = o.totalPayPrice.add(pay);
            o.payLog.add(new Object[]{"电子券支付", pay});
            if (o.owed().signum() == 0) o.status = 30;
            c.store.syncOverdueFees();
            c.store.wallet.couponLogs.add(new CouponLog(m.id, "停车缴费 " + o.numberPlate, pay.negate()));
            PayRoutes.bill(c, m, "停车缴费", "电子券", pay);
            return null;
        });

        s.post("/api/bill/list", c -> {
            Store.Member m = c.member();
            Integer type = c.qInt("type");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Bill b : page(c.store.wallet.bills, c.qLong("ltTime"), b -> b.createTime,
                    b -> b.memberId == m.id && sign(type, b.logAmount))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("logType", b.logType);
                row.put("paymentMarkStr", b.paymentMarkStr);
                row.put("createTime", b.createTime);
                row.put("logAmount", b.logAmount);
                rows.add(row);
            }
            return new StubServer.Page(rows);
        });

        s.post("/api/invoice/makeInvoice", c -> {
            Store.Member m = c.member();
            com.google.gson.JsonObject vo = c.json().getAsJsonObject();
            String orderCode = str(vo, "orderCode");
            String title = str(vo, "title");
            int titleType = vo.has("titleType") ? vo.get("titleType").getAsInt() : 1;
            if (orderCode == null) throw new StubServer.Fail("订单号不能为空");
            if (title == null) throw new StubServer.Fail("请填写发票抬头");
            if (titleType == 2 && str(vo, "taxNumber") == null) throw new StubServer.Fail("请填写税号");
            if (str(vo, "email") == null) throw new StubServer.Fail("请填写接收邮箱");
            // "<order id>-<type>": the parking orders (type 1) are in Store
            Store.ParkingOrder o = null;
            for (Store.ParkingOrder p : c.store.parkingOrders) {
                if (p.memberId == m.id && orderCode.equals(p.id + "-1")) o = p;
            }
            if (o == null) throw new StubServer.Fail("订单不存在");
            if (o.status == 50 || c.store.wallet.invoiceOf(orderCode) != null) throw new StubServer.Fail("该订单已开具发票");
            if (o.status < 30 || o.totalPayPrice.signum() == 0) throw new StubServer.Fail("订单未支付，不能开票");
            Invoice i = new Invoice();
            i.id = c.store.wallet.nextInvoiceId++;
            i.memberId = m.id;
            i.titleType = titleType;
            i.title = title;
            i.taxNumber = str(vo, "taxNumber");
            i.email = str(vo, "email");
            i.money = o.totalPayPrice;
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("type", 1);
            order.put("orderCode", orderCode);
            order.put("numberPlate", o.numberPlate);
            order.put("carParkName", o.carParkName);
            order.put("lotCode", o.lotCode);
            order.put("price", o.totalPayPrice);
            order.put("time", o.comeTime);
            i.orders.add(order);
            c.store.wallet.invoices.add(i);
            o.status = 50;
            return null;
        });
        s.get("/api/invoice/findInvoiceOrder", c -> {
            Store.Member m = c.member();
            Long id = c.qLong("id");
            Integer type = c.qInt("type");
            for (Invoice i : c.store.wallet.invoices) {
                if (id != null && i.id == id && i.memberId == m.id) {
                    List<Map<String, Object>> orders = new ArrayList<>();
                    for (Map<String, Object> o : i.orders) {
                        if (type == null || type.equals(o.get("type"))) orders.add(o);
                    }
                    return new StubServer.Page(orders);
                }
            }
            throw new StubServer.Fail("发票不存在");
        });
    }

    /**
     * A recharge of payAmount through an online channel (PayRoutes.pay): the channel's payment data; the
     * payment stays pending, so the balance only grows once a channel confirms it (none does here).
     */
    private static Object recharge(StubServer.Call c) {
        Store.Member m = c.member();
        BigDecimal amount = c.qDecimal("payAmount");
        String mark = c.need("paymentMark");
        if (amount == null || amount.signum() <= 0) throw new StubServer.Fail("充值金额必须大于0");
        if (mark.equals("balance") || mark.equals("electronic_coupon")) throw new StubServer.Fail("不支持的充值方式");
        // only balance and e-coupon are paid at once, and neither recharges
        return PayRoutes.pay(c, m, amount, mark, "充值", channel -> { });
    }

    /** type 1: amounts above zero, 2: below zero, else all. */
    private static boolean sign(Integer type, BigDecimal amount) {
        if (type == null || (type != 1 && type != 2)) return true;
        return type == 1 ? amount.signum() > 0 : amount.signum() < 0;
    }

    /** Newest first, older than ltTime when given, PAGE_SIZE at most. */
    private static <T> List<T> page(List<T> all, Long ltTime, java.util.function.Function<T, Date> time,
                                     Predicate<T> filter) {
        List<T> rows = new ArrayList<>();
        for (T t : all) {
            if (filter.test(t) && (ltTime == null || time.apply(t).getTime() < ltTime)) rows.add(t);
        }
        rows.sort((a, b) -> time.apply(b).compareTo(time.apply(a)));
        return rows.size() > PAGE_SIZE ? new ArrayList<>(rows.subList(0, PAGE_SIZE)) : rows;
    }

    private static String str(com.google.gson.JsonObject vo, String key) {
        String v = vo.has(key) && !vo.get(key).isJsonNull() ? vo.get(key).getAsString().trim() : "";
        return v.isEmpty() ? null : v;
    }

    private static Date date(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
