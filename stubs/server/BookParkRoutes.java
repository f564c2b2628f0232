/*
 * Part of the back end's stand-in (see StubServer): booking a space. The member's plates that can book, the
 * parks with bookable lots, the reserve durations and their prices, the rule, the booking (its fee paid through
 * PayRoutes.pay: from the balance it books a free lot at once; an online channel stays unpaid and books
 * nothing), cancelling and unlocking a booking, and the booking records. The bookings are in Store.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BookParkRoutes {

    private static final int PAGE_SIZE = 10;

    /** A reserve duration (ApiPreordainDurationBO): id, minutes held, price. The same for every park. */
    private static final Object[][] DURATIONS = {
            {1L, 15, new BigDecimal("1.00")},
            {2L, 30, new BigDecimal("2.00")},
            {3L, 60, new BigDecimal("4.00")}};

    /** The body of POST api/preordain/preordain (ApiBookParkSaveVO). */
    static class BookSave {
        long carParkId;
        String numberPlate;
        String paymentMark;
        Long preordainDurationId;
    }

    static void register(StubServer s) {
        s.get("/api/preordain/preordainRule", c -> "<p>1. 预订成功后，泊位为您保留至所选到达时间。</p>"
                + "<p>2. 超时未到达，预订自动失效，预订费用不予退还。</p>"
                + "<p>3. 到达后请在首页预订卡片点击开锁。</p>");

        s.get("/api/preordain/listNumberPlate", c -> {
            Store.Member m = c.member();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Car car : c.store.carsOf(m)) {
                if (active(c.store, car.numberPlate) != null) continue;
                Map<String, Object> plate = new LinkedHashMap<>();
                plate.put("numberPlate", car.numberPlate);
                list.add(plate);
            }
            return list;
        });

        // normal parks with a bookable lot, by branch and name, nearest first (within 10 km when the position is known)
        s.get("/api/preordain/listCarPark", c -> {
            c.member();
            Long branchId = c.qLong("branchId");
            String name = c.q("name");
            Double lat = c.qDouble("latitude");
            Double lng = c.qDouble("longitude");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Park p : c.store.parks) {
                if (!p.type.equals("1") || p.preordainLot <= 0) continue;
                if (branchId != null && branchId > 0 && p.branchId != branchId) continue;
                if (name != null && !p.name.contains(name)) continue;
                Double distance = lat == null || lng == null ? null : Store.distance(lat, lng, p.latitude, p.longitude);
                if (distance != null && distance > FindParkRoutes.NEARBY_METRES) continue;
                Map<String, Object> bo = FindParkRoutes.park(p, distance);
                bo.remove("type");
                list.add(bo);
            }
            list.sort(Comparator.comparing(m -> (Double) m.get("distance"), Comparator.nullsLast(Comparator.naturalOrder())));
            return list;
        });

        s.get("/api/preordain/listPreordainDuration", c -> {
            c.member();
            park(c, Long.parseLong(c.need("parkId")));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] d : DURATIONS) {
                Map<String, Object> bo = new LinkedHashMap<>();
                bo.put("id", d[0]);
                bo.put("minute", d[1]);
                bo.put("nowDate", new Date());
                bo.put("price", d[2]);
                list.add(bo);
            }
            return list;
        });

        s.post("/api/preordain/preordain", c -> {
            Store.Member m = c.member();
            BookSave save = c.body(BookSave.class);
            Store.Park p = park(c, save.carParkId);
            Store.Lot lot = p.lots.stream().filter(l -> !l.occupied).findFirst().orElse(null);
            if (p.preordainLot <= 0 || lot == null) throw new StubServer.Fail("该停车场暂无可预订泊位");
            if (save.numberPlate == null || c.store.carsOf(m).stream().noneMatch(car -> car.numberPlate.equals(save.numberPlate))) {
                throw new StubServer.Fail("请选择车牌");
            }
            if (active(c.store, save.numberPlate) != null) throw new StubServer.Fail("该车牌已有预订");
            Object[] duration = null;
            for (Object[] d : DURATIONS) {
                if (d[0].equals(save.preordainDurationId)) duration = d;
            }
            if (duration == null) throw new StubServer.Fail("请选择到达时间");
            if (save.paymentMark == null) throw new StubServer.Fail("请选择支付方式");
            int minute = (Integer) duration[1];
            BigDecimal price = (BigDecimal) duration[2];
            Store.Booking[] made = new Store.Booking[1];
            Map<String, Object> result = PayRoutes.pay(c, m, price, save.paymentMark, "预订车位", channel -> {
                Store.Booking b = new Store.Booking();
                b.id = c.store.bookings.size() + 1;
                b.memberId = m.id;
                b.orderCode = "Y" + (20240000 + b.id);
                b.numberPlate = save.numberPlate;
                b.parkId = p.id;
                b.carParkName = p.name;
                b.lotCode = lot.code;
                b.preordainMinute = minute;
                b.price = price;
                b.createTime = new Date();
                b.finishTime = new Date(b.createTime.getTime() + minute * 60_000L);
                lot.occupied = true;
                p.preordainLot--;
                c.store.bookings.add(b);
                made[0] = b;
            });
            if (made[0] != null) result.put("sn", String.valueOf(made[0].id));
            return result;
        });

        s.put("/api/preordain/cancelPreordain", c -> {
            Store.Booking b = active(c, c.member());
            b.status = 4;
            b.cancelTime = new Date();
            Store.Park p = c.store.park(b.parkId);
            p.preordainLot++;
            p.lots.stream().filter(l -> l.code.equals(b.lotCode)).forEach(l -> l.occupied = false);
            return null;
        });

        s.put("/api/preordain/unlock", c -> {
            Store.Booking b = active(c, c.member());
            b.status = 2;
            b.unlockTime = new Date();
            return null;
        });

        // the member's bookings, newest first, paged by createTime
        s.get("/api/preordainLog/list", c -> {
            Store.Member m = c.member();
            Long ltTime = c.qLong("ltTime");
            List<Map<String, Object>> page = new ArrayList<>();
            c.store.bookings.stream()
                    .filter(b -> b.memberId == m.id && (ltTime == null || b.createTime.getTime() < ltTime))
                    .sorted(Comparator.comparing((Store.Booking b) -> b.createTime).reversed())
                    .limit(PAGE_SIZE)
                    .forEach(b -> page.add(record(b)));
            return new StubServer.Page(page);
        });

        s.get("/api/preordainLog/detail", c -> {
            Store.Member m = c.member();
            long id = Long.parseLong(c.need("id"));
            return c.store.bookings.stream().filter(b -> b.memberId == m.id && b.id == id).findFirst()
                    .map(BookParkRoutes::record).orElseThrow(() -> new StubServer.Fail("预订记录不存在"));
        });
    }

    private static Store.Park park(StubServer.Call c, long id) {
        Store.Park p = c.store.park(id);
        if (p == null || !p.type.equals("1")) throw new StubServer.Fail("停车场不存在");
        return p;
    }

    /** The plate's booking still held (预订中), or null. */
    private static Store.Booking active(Store store, String plate) {
        return store.bookings.stream().filter(b -> b.status == 1 && b.numberPlate.equals(plate)).findFirst().orElse(null);
    }

    /** The member's booking of orderId, which must still be held. */
    private static Store.Booking active(StubServer.Call c, Store.Member m) {
        long id = Long.parseLong(c.need("orderId"));
        Store.Booking b = c.store.bookings.stream().filter(k -> k.memberId == m.id && k.id == id).findFirst()
                .orElseThrow(() -> new StubServer.Fail("预订记录不存在"));
        if (b.status != 1) throw new StubServer.Fail("该预订已结束");
        return b;
    }

    /** ApiBookRecordBO of a booking. */
    static Map<String, Object> record(Store.Booking b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("orderCode", b.orderCode);
        m.put("numberPlate", b.numberPlate);
        m.put("carParkName", b.carParkName);
        m.put("lotCode", b.lotCode);
        m.put("preordainMinute", b.preordainMinute);
        m.put("price", b.price);
        m.put("status", b.status);
        m.put("createTime", b.createTime);
        m.put("finishTime", b.finishTime);
        m.put("cancelTime", b.cancelTime);
        m.put("unlockTime", b.unlockTime);
        return m;
    }
}
