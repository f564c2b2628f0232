/*
 * Part of the back end's stand-in (see StubServer): parking records and paying them, a plate's current order
 * with its coupons, and the appeal of an order. The orders, coupons and feedback are in Store.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RecordsRoutes {

    private static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        // status 2: left without paying (unpaid, overdue); 1: finished. Paged by comeTime, newest first.
        s.get("/api/parkingRecord/list", c -> {
            Store.Member m = c.member();
            boolean unpaid = Integer.valueOf(2).equals(c.qInt("status"));
            Long ltTime = c.qLong("ltTime");
            List<Map<String, Object>> page = new ArrayList<>();
            c.store.parkingOrders.stream()
                    .filter(o -> o.memberId == m.id && o.leaveTime != null && (o.status <= 20) == unpaid)
                    .filter(o -> ltTime == null || o.comeTime.getTime() < ltTime)
                    .sorted(Comparator.comparing((Store.ParkingOrder o) -> o.comeTime).reversed())
                    .limit(PAGE_SIZE)
                    .forEach(o -> page.add(record(o)));
            return new StubServer.Page(page);
        });
        s.get("/api/parkingRecord/detail", c -> record(order(c, c.member(), c.need("orderCode"))));
        s.post("/api/parkingRecord/batchPay", c -> {
            Store.Member m = c.member();
            List<Store.ParkingOrder> orders = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (String code : c.need("orderCodes").split(",")) {
                Store.ParkingOrder o = order(c, m, code);
                if (o.owed().signum() == 0) throw new StubServer.Fail("订单" + code + "无需支付");
                orders.add(o);
                sum = sum.add(o.owed());
            }
            return PayRoutes.pay(c, m, sum, c.need("paymentMark"), "停车缴费",
                    channel -> {
                        orders.forEach(o -> o.paid(channel, o.owed()));
                        c.store.syncOverdueFees();
                    });
        });

        s.get("/api/scan/orderDetail", c -> {
            Store.Member m = c.member();
            String plate = c.need("numberPlate");
            String lot = c.q("parkingCode");
            return c.store.parkingOrders.stream()
                    .filter(o -> o.memberId == m.id && o.numberPlate.equals(plate) && o.owed().signum() > 0)
                    .filter(o -> lot == null || lot.equals(o.lotCode))
                    .max(Comparator.comparing((Store.ParkingOrder o) -> o.comeTime))
                    .map(RecordsRoutes::roadOrder)
                    .orElseThrow(() -> new StubServer.Fail("未查询到" + plate + "的订单"));
        });
        s.post("/api/parking/findCoupon", c -> {
            Store.Member m = c.member();
            Store.ParkingOrder o = order(c, m, c.need("orderCode"));
            Store.Coupon best = usable(c, m).stream().max(Comparator.comparing((Store.Coupon k) -> k.amount))
                    .orElseThrow(() -> new StubServer.Fail("暂无可用优惠券"));
            Map<String, Object> amount = new LinkedHashMap<>();
            amount.put("userCouponId", best.id);
            amount.put("couponAmount", best.amount.min(o.owed()));
            return amount;
        });
        s.post("/api/parking/findCouponAmount", c -> {
            Store.Member m = c.member();
            return coupon(c, m, c.qLong("userCouponId")).amount.min(order(c, m, c.need("orderCode")).owed());
        });
        s.get("/api/parking/listCoupon", c -> {
            Store.Member m = c.member();
            order(c, m, c.need("orderCode"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Coupon k : usable(c, m)) {
                Map<String, Object> bo = new LinkedHashMap<>();
                bo.put("id", k.id);
                bo.put("name", k.name);
                bo.put("amount", k.amount);
                list.add(bo);
            }
            return list;
        });
        s.post("/api/parking/parkingOrderPay", c -> {
            Store.Member m = c.member();
            Store.ParkingOrder o = order(c, m, c.need("orderCode"));
            if (o.owed().signum() == 0) throw new StubServer.Fail("订单无需支付");
            Store.Coupon k = c.q("userCouponId") == null ? null : coupon(c, m, c.qLong("userCouponId"));
            BigDecimal off = k == null ? BigDecimal.ZERO : k.amount.min(o.owed());
            return PayRoutes.pay(c, m, o.owed().subtract(off), c.need("paymentMark"), "停车缴费", channel -> {
                if (k != null) {
                    k.used = true;
                    o.couponPrice = off;
                }
                o.paid(channel, o.owed());
                c.store.syncOverdueFees();
            });
        });

        s.post("/api/memberSetting/feedback", c -> {
            Store.Member m = c.member();
            Store.Feedback f = c.body(Store.Feedback.class);
            f.memberId = m.id;
            f.createTime = new Date();
            if (f.type == 2) {
                Store.ParkingOrder o = order(c, m, f.orderCode);
                if (o.status == 40) throw new StubServer.Fail("此订单已申诉");
                o.status = 40;
                c.store.syncOverdueFees();
            }
            c.store.feedbacks.add(f);
            return null;
        });
    }

    private static Store.ParkingOrder order(StubServer.Call c, Store.Member m, String orderCode) {
        Store.ParkingOrder o = c.store.order(m, orderCode);
        if (o == null) throw new StubServer.Fail("订单不存在");
        return o;
    }

    private static List<Store.Coupon> usable(StubServer.Call c, Store.Member m) {
        List<Store.Coupon> list = new ArrayList<>();
        for (Store.Coupon k : c.store.coupons) {
            if (k.memberId == m.id && !k.used) list.add(k);
        }
        return list;
    }

    private static Store.Coupon coupon(StubServer.Call c, Store.Member m, Long id) {
        for (Store.Coupon k : usable(c, m)) {
            if (id != null && k.id == id) return k;
        }
        throw new StubServer.Fail("优惠券不可用");
    }

    /** ApiParkingRecordBO */
    static Map<String, Object> record(Store.ParkingOrder o) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", o.id);
        r.put("orderCode", o.orderCode);
        r.put("numberPlate", o.numberPlate);
        r.put("carParkName", o.carParkName);
        r.put("lotCode", o.lotCode);
        r.put("comeTime", o.comeTime);
        r.put("leaveTime", o.leaveTime);
        r.put("orderStatus", o.status);
        r.put("totalPrice", o.totalPrice);
        r.put("totalPayPrice", o.totalPayPrice);
        r.put("shouldPayPrice", o.shouldPay());
        r.put("couponPrice", o.couponPrice);
        r.put("overPrice", o.owed());
        r.put("systemReducePrice", o.systemReducePrice);
        r.put("creditIs", false);
        r.put("selfOperatedIs", o.selfOperated);
        List<Map<String, Object>> log = new ArrayList<>();
        for (Object[] p : o.payLog) {
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("paymentMarkStr", p[0]);
            l.put("payPrice", p[1]);
            log.add(l);
        }
        r.put("listPayLog", log);
        return r;
    }

    /** ApiRoadOrderBO: the order as it stands now */
    static Map<String, Object> roadOrder(Store.ParkingOrder o) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderCode", o.orderCode);
        r.put("numberPlate", o.numberPlate);
        r.put("carParkName", o.carParkName);
        r.put("lotCode", o.lotCode);
        r.put("comeTime", o.comeTime);
        r.put("currentTime", o.leaveTime == null ? new Date() : o.leaveTime);
        r.put("price", o.owed());
        r.put("beforDiscountPrice", o.owed());
        r.put("creditIs", false);
        r.put("useCoupon", o.couponPrice != null);
        r.put("couponPrice", o.couponPrice == null ? BigDecimal.ZERO : o.couponPrice);
        r.put("chargeRule", o.chargeRule);
        return r;
    }
}
