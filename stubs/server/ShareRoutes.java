/*
 * Part of the back end's stand-in (see StubServer): shared parking. The shared parks and their lots,
 * the member's eligibility to lease (real name, car binding, car authentication), the real-name submission,
 * the lease's price and its payment, and the member's leases (share orders' pay logs).
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareRoutes {

    /** The terms on which a shared park (Store.parks, type "2") is leased. */
    static class Terms {
        /** 1 unit lots (leasable), 2 community (not yet) */
        int subType;
        /** "1" hourly, "2" monthly, "1,2" both */
        String sharedType;
        /** the weekdays 1 (Mon) .. 7 (Sun) */
        String limitedTime;
        /** start hour, start minute, end hour, end minute */
        int[] slot;
        BigDecimal hourPrice;
        BigDecimal monthlyCost;

        Terms(int subType, String sharedType, String limitedTime, int[] slot, String hourPrice, String monthlyCost) {
            this.subType = subType;
            this.sharedType = sharedType;
            this.limitedTime = limitedTime;
            this.slot = slot;
            this.hourPrice = new BigDecimal(hourPrice);
            this.monthlyCost = new BigDecimal(monthlyCost);
        }
    }

    /** A lease paid or handed to a channel (a share order's pay log). status 10 paid, 20 awaiting payment. */
    public static class Lease {
        public long id;
        public long memberId;
        public Store.Park park;
        public Store.Lot lot;
        public String numberPlate;
        public int bookType;
        public Date bookBeginTime;
        public Date bookEndTime;
        public BigDecimal price;
        Date createTime = new Date();
        public Date payTime;
        public int status;
    }

    /** Shared parking's data on one server (Store.share). */
    public static class Data {
        /** park id → its terms */
        final Map<Long, Terms> terms = new HashMap<>();
        public final List<Lease> leases = new ArrayList<>();
        /** the members whose real name passed (realAuth 4): member id → what they sent */
        public final Map<Long, Map<String, Object>> realNames = new HashMap<>();

        Data() {
            terms.put(4L, new Terms(1, "1,2", "1,2,3,4,5,6,7", new int[]{0, 0, 23, 59}, "2.00", "300.00"));
            terms.put(6L, new Terms(2, "1", "1,2,3,4,5", new int[]{8, 0, 18, 0}, "1.50", "200.00"));
        }

        /** The shared park with this id, refused when there is none. */
        Store.Park park(Store store, Long id) {
            Store.Park p = id == null ? null : store.park(id);
            if (p == null || !"2".equals(p.type) || !terms.containsKey(p.id)) throw new StubServer.Fail("停车场不存在");
            return p;
        }

        /** Whether a paid lease holds the lot at some time in [begin, end). */
        boolean busy(Store.Lot lot, Date begin, Date end) {
            for (Lease l : leases) {
                if (l.lot == lot && l.status == 10 && l.bookBeginTime.before(end) && begin.before(l.bookEndTime)) {
                    return true;
                }
            }
            return false;
        }

        /** The lots neither taken by a car nor leased now. */
        int emptyLot(Store.Park p) {
            Date now = new Date();
            int n = 0;
            for (Store.Lot lot : p.lots) {
                if (!lot.occupied && !busy(lot, now, new Date(now.getTime() + 1))) n++;
            }
            return n;
        }
    }

    static void register(StubServer s) {
        Data d = s.store.share;
        // A community's shared lots in another city (branch 2): not leasable yet (subType 2).
        s.store.parks.add(new Store.Park(6, 2, "2", "锦绣花园小区共享泊位", "无锡市锦绣路8号", 31.5750, 120.2950, 0,
                "每小时1.5元", Arrays.asList("小区"), 3, 1));

        s.get("/api/sharedCarPark/park_list", c -> {
            String name = c.q("name");
            Long branchId = c.qLong("branchId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Park p : c.store.parks) {
                if (!"2".equals(p.type) || !d.terms.containsKey(p.id)) continue;
                if (branchId != null && branchId > 0 && p.branchId != branchId) continue;
                if (name == null || p.name.contains(name) || p.address.contains(name)) {
                    list.add(parkBO(d, p, c.qDouble("latitude"), c.qDouble("longitude")));
                }
            }
            list.sort(Comparator.comparing(m -> (Double) m.get("distance"), Comparator.nullsLast(Comparator.naturalOrder())));
            return list;
        });
        s.get("/api/sharedCarPark/park_detail",
                c -> parkBO(d, d.park(c.store, c.qLong("id")), c.qDouble("latitude"), c.qDouble("longitude")));
        s.get("/api/sharedCarParkLot/lot_list", c -> {
            Store.Park p = d.park(c.store, c.qLong("id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < p.lots.size(); i++) {
                list.add(lotBO(d.terms.get(p.id), p, i));
            }
            return list;
        });
        // The member's plates (Store.cars); also ParkApi's plate list.
        s.get("/api/parking/listNumberPlate", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Car car : c.store.carsOf(c.member())) {
                Map<String, Object> plate = new LinkedHashMap<>();
                plate.put("numberPlate", car.numberPlate);
                list.add(plate);
            }
            return list;
        });
        s.post("/api/sharedPkOrderForm/verifyUser", c -> {
            Store.Member m = c.member();
            boolean bound = false, authed = false;
            for (Store.Car car : c.store.carsOf(m)) {
                bound = true;
                authed |= car.authStatus == 2;
            }
            Map<String, Object> bo = new LinkedHashMap<>();
            bo.put("realAuth", d.realNames.containsKey(m.id) ? 4 : 1);
            bo.put("carBinded", bound ? 2 : 1);
            bo.put("carAuthed", authed ? 2 : 1);
            return bo;
        });
        s.post("/api/carManage/realNameAuth", c -> {
            Store.Member m = c.member();
            Map<String, Object> body = c.body(Map.class);
            if (body == null || body.get("name") == null) throw new StubServer.Fail("请输入姓名");
            Object cardNum = body.get("cardNum");
            if (cardNum == null || !cardNum.toString().matches("\\d{17}[\\dXx]")) {
                throw new StubServer.Fail("身份证号格式不正确");
            }
            if (body.get("imageUrlFont") == null || body.get("imageUrlBack") == null) {
                throw new StubServer.Fail("请上传身份证照片");
            }
            d.realNames.put(m.id, body);
            return null;
        });
        s.get("/api/carManage/realNameDetail", c -> d.realNames.get(c.member().id));
        s.post("/api/sharedCarParkLot/cal_amount", c -> {
            c.member();
            Store.Park p = d.park(c.store, c.qLong("carParkId"));
            Terms t = d.terms.get(p.id);
            Date begin = parse(c.need("bookBeginTime"));
            int bookType = Integer.parseInt(c.need("bookType"));
            BigDecimal amount = new BigDecimal(c.need("bookAmount"));
            Date end = end(t, bookType, begin, amount);
            Map<String, Object> bo = new LinkedHashMap<>();
            bo.put("amount", price(t, bookType, amount));
            bo.put("bookBeginTime", begin);
            bo.put("bookEndTime", end);
            bo.put("second", (end.getTime() - begin.getTime()) / 1000);
            return bo;
        });
        s.post("/api/sharedPkOrderForm/payOrder", c -> {
            Store.Member m = c.member();
            Map<String, Object> body = c.body(Map.class);
            Object parkId = body.get("carParkId");
            Store.Park p = d.park(c.store, parkId == null ? null : ((Number) parkId).longValue());
            Terms t = d.terms.get(p.id);
            String plate = (String) body.get("numberPlate");
            boolean own = false;
            for (Store.Car car : c.store.carsOf(m)) {
                own |= car.numberPlate.equals(plate);
            }
            if (!own) throw new StubServer.Fail("请选择车辆");
            int bookType = ((Number) body.get("bookType")).intValue();
            BigDecimal amount = new BigDecimal(String.valueOf(body.get("bookAmount")));
            Date begin = new Date(((Number) body.get("bookBeginTime")).longValue());
            Date end = end(t, bookType, begin, amount);
            BigDecimal price = price(t, bookType, amount);
            if (body.get("price") == null || new BigDecimal(String.valueOf(body.get("price"))).compareTo(price) != 0) {
                throw new StubServer.Fail("订单金额有误，请重新计算");
            }
            Object lotId = body.get("lotId");
            Store.Lot lot = null;
            for (int i = 0; i < p.lots.size() && lot == null; i++) {
                Store.Lot l = p.lots.get(i);
                if ((lotId == null || ((Number) lotId).longValue() == lotId(p, i)) && !l.occupied && !d.busy(l, begin, end)) {
                    lot = l;
                }
            }
            if (lot == null) throw new StubServer.Fail("该时段暂无可租赁泊位");
            Lease lease = new Lease();
            lease.id = d.leases.size() + 1;
            lease.memberId = m.id;
            lease.park = p;
            lease.lot = lot;
            lease.numberPlate = plate;
            lease.bookType = bookType;
            lease.bookBeginTime = begin;
            lease.bookEndTime = end;
            lease.price = price;
            lease.status = 20;
            Map<String, Object> result = PayRoutes.pay(c, m, price, String.valueOf(body.get("paymentMark")), "共享车位", channel -> {
                lease.status = 10;
                lease.payTime = new Date();
            });
            d.leases.add(lease);
            return result;
        });
        // Without status: the member's paid leases; with one: those in that status. Newest first, 10 a page
        // before ltTime (the last shown one's pay time, or its creation time while unpaid).
        s.post("/api/sharedPkOrderPayLog/findBigBOList", c -> {
            Store.Member m = c.member();
            Integer status = c.qInt("status");
            Long ltTime = c.qLong("ltTime");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Lease l : newestFirst(d, m)) {
                if ((status == null ? l.status == 10 : l.status == status)
                        && (ltTime == null || time(l).getTime() < ltTime) && list.size() < 10) {
                    list.add(orderBO(l));
                }
            }
            return list;
        });
        // The latest of the member's leases in that status (20: awaiting payment), no data when there is none.
        s.post("/api/sharedPkOrderPayLog/findLastOneBigBO", c -> {
            Store.Member m = c.member();
            Integer status = c.qInt("status");
            for (Lease l : newestFirst(d, m)) {
                if (status == null || l.status == status) return orderBO(l);
            }
            return null;
        });
    }

    private static List<Lease> newestFirst(Data d, Store.Member m) {
        List<Lease> list = new ArrayList<>();
        for (Lease l : d.leases) {
            if (l.memberId == m.id) list.add(l);
        }
        list.sort(Comparator.comparing(ShareRoutes::time).reversed());
        return list;
    }

    private static Date time(Lease l) {
        return l.payTime != null ? l.payTime : l.createTime;
    }

    private static Date parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (ParseException e) {
            throw new StubServer.Fail("起租时间格式不正确");
        }
    }

    private static long lotId(Store.Park p, int index) {
        return p.id * 100 + index + 1;
    }

    private static BigDecimal price(Terms t, int bookType, BigDecimal amount) {
        return (bookType == 10 ? t.hourPrice : t.monthlyCost).multiply(amount).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * The lease's end: hourly (10) within the park's slot on one of its weekdays, monthly (20) whole months.
     * Anything else is refused with the message the member sees.
     */
    private static Date end(Terms t, int bookType, Date begin, BigDecimal amount) {
        if (amount.signum() <= 0) throw new StubServer.Fail("请输入租用时长");
        if (!t.sharedType.contains(bookType == 10 ? "1" : "2")) throw new StubServer.Fail("该停车场不支持此租赁方式");
        Calendar c = Calendar.getInstance();
        c.setTime(begin);
        if (bookType == 20) {
            c.add(Calendar.MONTH, amount.intValue());
            return c.getTime();
        }
        int weekday = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : c.get(Calendar.DAY_OF_WEEK) - 1;
        if (!Arrays.asList(t.limitedTime.split(",")).contains(String.valueOf(weekday))) {
            throw new StubServer.Fail("该停车场当天不可租赁");
        }
        Date end = new Date(begin.getTime() + amount.multiply(BigDecimal.valueOf(3600_000L)).longValue());
        c.set(Calendar.HOUR_OF_DAY, t.slot[0]);
        c.set(Calendar.MINUTE, t.slot[1]);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Date slotStart = c.getTime();
        c.set(Calendar.HOUR_OF_DAY, t.slot[2]);
        c.set(Calendar.MINUTE, t.slot[3]);
        c.set(Calendar.SECOND, 59);
        if (begin.before(slotStart) || end.after(c.getTime())) {
            throw new StubServer.Fail("起租时间或者租用时长超过了限定时间段");
        }
        return end;
    }

    private static Map<String, Object> slotBO(Terms t) {
        Map<String, Object> slot = new LinkedHashMap<>();
        slot.put("startHour", t.slot[0]);
        slot.put("startMinute", t.slot[1]);
        slot.put("endHour", t.slot[2]);
        slot.put("endMinute", t.slot[3]);
        return slot;
    }

    /** ApiShareParkBO */
    private static Map<String, Object> parkBO(Data d, Store.Park p, Double lat, Double lng) {
        Terms t = d.terms.get(p.id);
        Map<String, Object> bo = new LinkedHashMap<>();
        bo.put("id", p.id);
        bo.put("branchId", p.branchId);
        bo.put("carParkName", p.name);
        bo.put("address", p.address);
        bo.put("latitude", p.latitude);
        bo.put("longitude", p.longitude);
        if (lat != null && lng != null) bo.put("distance", Store.distance(lat, lng, p.latitude, p.longitude));
        bo.put("subType", t.subType);
        bo.put("sharedType", t.sharedType);
        bo.put("limitedTime", t.limitedTime);
        bo.put("sharedPkTimeSlotBO", slotBO(t));
        bo.put("timeRentDesc", t.hourPrice.setScale(2) + "元/小时");
        bo.put("monthlyCost", t.monthlyCost);
        bo.put("labels", p.labels);
        bo.put("covers", new ArrayList<String>());
        bo.put("emptyLot", d.emptyLot(p));
        bo.put("totalLot", p.lots.size());
        return bo;
    }

    /** ApiShareLotBO of the park's lot at index */
    private static Map<String, Object> lotBO(Terms t, Store.Park p, int index) {
        Store.Lot lot = p.lots.get(index);
        Map<String, Object> bo = new LinkedHashMap<>();
        bo.put("id", lotId(p, index));
        bo.put("carParkId", p.id);
        bo.put("lotCode", lot.code);
        bo.put("parkingStatus", lot.occupied ? 2 : 1);
        bo.put("limitedTime", t.limitedTime);
        bo.put("sharedPkTimeSlotBO", slotBO(t));
        return bo;
    }

    /** ApiShareOrderBO */
    private static Map<String, Object> orderBO(Lease l) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("payTime", l.payTime);
        log.put("bookBeginTime", l.bookBeginTime);
        log.put("bookEndTime", l.bookEndTime);
        log.put("price", l.price);
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("logId", l.id);
        ext.put("branchId", l.park.branchId);
        ext.put("carParkId", l.park.id);
        ext.put("carParkName", l.park.name);
        ext.put("carParkAddress", l.park.address);
        ext.put("lotId", lotId(l.park, l.park.lots.indexOf(l.lot)));
        ext.put("lotCode", l.lot.code);
        ext.put("numberPlate", l.numberPlate);
        Map<String, Object> bo = new LinkedHashMap<>();
        bo.put("orderPayLogBO", log);
        bo.put("orderPayLogExtBO", ext);
        return bo;
    }
}
