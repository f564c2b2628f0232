/*
 * Part of the back end's stand-in (see StubServer): shared parking (issue 10). The shared parks and their lots,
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

    /** A shared park (ApiShareParkBO) with its lots. */
    static class Park {
        long id;
        String carParkName;
        String address;
        double latitude;
        double longitude;
        /** 1 unit lots (leasable), 2 community (not yet) */
        int subType;
        /** "1" hourly, "2" monthly, "1,2" both */
        String sharedType;
        /** the weekdays 1 (Mon) .. 7 (Sun) */
        String limitedTime;
        int[] slot;
        BigDecimal hourPrice;
        BigDecimal monthlyCost;
        List<String> labels;
        final List<Lot> lots = new ArrayList<>();
    }

    static class Lot {
        long id;
        String lotCode;
    }

    /** A lease paid or handed to a channel (a share order's pay log). status 10 paid, 20 awaiting payment. */
    public static class Lease {
        public long id;
        public long memberId;
        Park park;
        Lot lot;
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
        final List<Park> parks = new ArrayList<>();
        public final List<Lease> leases = new ArrayList<>();
        /** the members whose real name passed (realAuth 4) */
        public final Map<Long, Map<String, Object>> realNames = new HashMap<>();

        Data() {
            Park p = park(1, "人民路共享停车场", "人民路88号", 31.905, 120.275, 1, "1,2", "1,2,3,4,5,6,7",
                    new int[]{0, 0, 23, 59}, "2.00", "300.00", "充电桩", "24小时");
            lot(p, 101, "A-001");
            lot(p, 102, "A-002");
            p = park(2, "中山路小区共享泊位", "中山路16号", 31.912, 120.281, 2, "1", "1,2,3,4,5",
                    new int[]{8, 0, 18, 0}, "1.50", "200.00", "小区");
            lot(p, 201, "B-001");
            p = park(3, "滨江共享停车场", "滨江路3号", 31.930, 120.300, 1, "2", "1,2,3,4,5,6,7",
                    new int[]{0, 0, 23, 59}, "3.00", "260.00");
            lot(p, 301, "C-001");
        }

        private Park park(long id, String name, String address, double lat, double lng, int subType, String sharedType,
                          String limitedTime, int[] slot, String hourPrice, String monthlyCost, String... labels) {
            Park p = new Park();
            p.id = id;
            p.carParkName = name;
            p.address = address;
            p.latitude = lat;
            p.longitude = lng;
            p.subType = subType;
            p.sharedType = sharedType;
            p.limitedTime = limitedTime;
            p.slot = slot;
            p.hourPrice = new BigDecimal(hourPrice);
            p.monthlyCost = new BigDecimal(monthlyCost);
            p.labels = Arrays.asList(labels);
            parks.add(p);
            return p;
        }

        private void lot(Park p, long id, String code) {
            Lot l = new Lot();
            l.id = id;
            l.lotCode = code;
            p.lots.add(l);
        }

        Park park(Long id) {
            for (Park p : parks) {
                if (id != null && p.id == id) return p;
            }
            throw new StubServer.Fail("停车场不存在");
        }

        /** The paid leases of this lot that overlap [begin, end). */
        boolean busy(Lot lot, Date begin, Date end) {
            for (Lease l : leases) {
                if (l.lot == lot && l.status == 10 && l.bookBeginTime.before(end) && begin.before(l.bookEndTime)) {
                    return true;
                }
            }
            return false;
        }

        int emptyLot(Park p) {
            Date now = new Date();
            int n = 0;
            for (Lot lot : p.lots) {
                if (!busy(lot, now, new Date(now.getTime() + 1))) n++;
            }
            return n;
        }
    }

    static void register(StubServer s) {
        Data d = s.store.share;
        s.get("/api/sharedCarPark/park_list", c -> {
            String name = c.q("name");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Park p : d.parks) {
                if (name == null || p.carParkName.contains(name) || p.address.contains(name)) {
                    list.add(parkBO(d, p, c.qDouble("latitude"), c.qDouble("longitude")));
                }
            }
            list.sort(Comparator.comparing(m -> m.get("distance") == null ? 0 : (Double) m.get("distance")));
            return list;
        });
        s.get("/api/sharedCarPark/park_detail",
                c -> parkBO(d, d.park(c.qLong("id")), c.qDouble("latitude"), c.qDouble("longitude")));
        s.get("/api/sharedCarParkLot/lot_list", c -> {
            Park p = d.park(c.qLong("id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Lot lot : p.lots) {
                list.add(lotBO(p, lot));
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
            String cardNum = body == null ? null : (String) body.get("cardNum");
            if (cardNum == null || !cardNum.matches("\\d{17}[\\dXx]")) throw new StubServer.Fail("身份证号格式不正确");
            if (body.get("imageUrlFont") == null || body.get("imageUrlBack") == null) {
                throw new StubServer.Fail("请上传身份证照片");
            }
            d.realNames.put(m.id, body);
            return null;
        });
        s.get("/api/carManage/realNameDetail", c -> d.realNames.get(c.member().id));
        s.post("/api/sharedCarParkLot/cal_amount", c -> {
            c.member();
            Park p = d.park(c.qLong("carParkId"));
            Date begin = parse(c.need("bookBeginTime"));
            int bookType = Integer.parseInt(c.need("bookType"));
            BigDecimal amount = new BigDecimal(c.need("bookAmount"));
            Date end = end(p, bookType, begin, amount);
            Map<String, Object> bo = new LinkedHashMap<>();
            bo.put("amount", price(p, bookType, amount));
            bo.put("bookBeginTime", begin);
            bo.put("bookEndTime", end);
            bo.put("second", (end.getTime() - begin.getTime()) / 1000);
            return bo;
        });
        s.post("/api/sharedPkOrderForm/payOrder", c -> {
            Store.Member m = c.member();
            Map<String, Object> body = c.body(Map.class);
            Park p = d.park(((Number) body.get("carParkId")).longValue());
            String plate = (String) body.get("numberPlate");
            boolean own = false;
            for (Store.Car car : c.store.carsOf(m)) {
                own |= car.numberPlate.equals(plate);
            }
            if (!own) throw new StubServer.Fail("请选择车辆");
            int bookType = ((Number) body.get("bookType")).intValue();
            BigDecimal amount = new BigDecimal(String.valueOf(body.get("bookAmount")));
            Date begin = new Date(((Number) body.get("bookBeginTime")).longValue());
            Date end = end(p, bookType, begin, amount);
            BigDecimal price = price(p, bookType, amount);
            if (body.get("price") == null || new BigDecimal(String.valueOf(body.get("price"))).compareTo(price) != 0) {
                throw new StubServer.Fail("订单金额有误，请重新计算");
            }
            Lot lot = null;
            for (Lot l : p.lots) {
                Object lotId = body.get("lotId");
                if ((lotId == null || ((Number) lotId).longValue() == l.id) && !d.busy(l, begin, end)) {
                    lot = l;
                    break;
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
            Map<String, Object> result = PayRoutes.pay(c, m, price, String.valueOf(body.get("paymentMark")), channel -> {
                lease.status = 10;
                lease.payTime = new Date();
            });
            d.leases.add(lease);
            return result;
        });
        // Without status: the member's paid leases; with one: those in that status. Newest first, 10 a page
        // before ltTime (the last shown one's pay time, or creation time when unpaid).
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

    private static BigDecimal price(Park p, int bookType, BigDecimal amount) {
        return (bookType == 10 ? p.hourPrice : p.monthlyCost).multiply(amount).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * The lease's end: hourly (10) within the park's slot on one of its weekdays, monthly (20) whole months.
     * Anything else is refused with the message the member sees.
     */
    private static Date end(Park p, int bookType, Date begin, BigDecimal amount) {
        if (amount.signum() <= 0) throw new StubServer.Fail("请输入租用时长");
        if (!p.sharedType.contains(bookType == 10 ? "1" : "2")) throw new StubServer.Fail("该停车场不支持此租赁方式");
        Calendar c = Calendar.getInstance();
        c.setTime(begin);
        if (bookType == 20) {
            c.add(Calendar.MONTH, amount.intValue());
            return c.getTime();
        }
        int weekday = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : c.get(Calendar.DAY_OF_WEEK) - 1;
        if (!Arrays.asList(p.limitedTime.split(",")).contains(String.valueOf(weekday))) {
            throw new StubServer.Fail("该停车场当天不可租赁");
        }
        Date end = new Date(begin.getTime() + amount.multiply(BigDecimal.valueOf(3600_000L)).longValue());
        c.set(Calendar.HOUR_OF_DAY, p.slot[0]);
        c.set(Calendar.MINUTE, p.slot[1]);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Date slotStart = c.getTime();
        c.set(Calendar.HOUR_OF_DAY, p.slot[2]);
        c.set(Calendar.MINUTE, p.slot[3]);
        c.set(Calendar.SECOND, 59);
        if (begin.before(slotStart) || end.after(c.getTime())) {
            throw new StubServer.Fail("起租时间或者租用时长超过了限定时间段");
        }
        return end;
    }

    private static Map<String, Object> slotBO(Park p) {
        Map<String, Object> slot = new LinkedHashMap<>();
        slot.put("startHour", p.slot[0]);
        slot.put("startMinute", p.slot[1]);
        slot.put("endHour", p.slot[2]);
        slot.put("endMinute", p.slot[3]);
        return slot;
    }

    private static Map<String, Object> parkBO(Data d, Park p, Double lat, Double lng) {
        Map<String, Object> bo = new LinkedHashMap<>();
        bo.put("id", p.id);
        bo.put("carParkName", p.carParkName);
        bo.put("address", p.address);
        bo.put("latitude", p.latitude);
        bo.put("longitude", p.longitude);
        if (lat != null && lng != null) bo.put("distance", distance(lat, lng, p.latitude, p.longitude));
        bo.put("subType", p.subType);
        bo.put("sharedType", p.sharedType);
        bo.put("limitedTime", p.limitedTime);
        bo.put("sharedPkTimeSlotBO", slotBO(p));
        bo.put("timeRentDesc", p.hourPrice.setScale(2) + "元/小时");
        bo.put("monthlyCost", p.monthlyCost);
        bo.put("labels", p.labels);
        bo.put("covers", new ArrayList<String>());
        bo.put("emptyLot", d.emptyLot(p));
        bo.put("totalLot", p.lots.size());
        bo.put("branchId", 1);
        return bo;
    }

    private static Map<String, Object> lotBO(Park p, Lot lot) {
        Map<String, Object> bo = new LinkedHashMap<>();
        bo.put("id", lot.id);
        bo.put("carParkId", p.id);
        bo.put("lotCode", lot.lotCode);
        bo.put("limitedTime", p.limitedTime);
        bo.put("sharedPkTimeSlotBO", slotBO(p));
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
        ext.put("carParkId", l.park.id);
        ext.put("carParkName", l.park.carParkName);
        ext.put("carParkAddress", l.park.address);
        ext.put("lotId", l.lot.id);
        ext.put("lotCode", l.lot.lotCode);
        ext.put("numberPlate", l.numberPlate);
        Map<String, Object> bo = new LinkedHashMap<>();
        bo.put("orderPayLogBO", log);
        bo.put("orderPayLogExtBO", ext);
        return bo;
    }

    /** metres between two points */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
