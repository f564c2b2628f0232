/*
 * Part of the back end's stand-in (see StubServer): the in-memory data that its routes read and change.
 * Each area keeps what only it needs in its own *Routes class; what several areas share stands here.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static class Member {
        public long id;
        public String phone;
        public String password;
        public String nickname;
        public int points;
        /** the wallet's balance (yuan) */
        public BigDecimal balance = BigDecimal.ZERO;
        /** the e-coupon balance (yuan) */
        public BigDecimal couponBalance = BigDecimal.ZERO;

        Member(long id, String phone, String password, String nickname, int points, String balance, String coupon) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            this.nickname = nickname;
            this.points = points;
            this.balance = new BigDecimal(balance);
            this.couponBalance = new BigDecimal(coupon);
        }
    }

    public final List<Member> members = new ArrayList<>();
    /** access and refresh tokens → member */
    public final Map<String, Member> tokens = new HashMap<>();
    public final Map<String, Member> refreshTokens = new HashMap<>();

    public Store() {
        members.add(new Member(1, "13800000001", "123456", "张三", 120, "100.00", "50.00"));
        members.add(new Member(2, "13800000002", "654321", "李四", 0, "0.00", "0.00"));
        seedOrders();
        addCar(members.get(0), "苏B12345").authStatus = 2;
        addCar(members.get(0), "苏B67890");
        PointsRecord gift = new PointsRecord();
        gift.memberId = 1;
        gift.remark = "注册赠送";
        gift.integral = 120;
        gift.createTime = new Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        pointsRecords.add(gift);
    }

    public Member memberByPhone(String phone) {
        for (Member m : members) {
            if (m.phone.equals(phone)) return m;
        }
        return null;
    }

    /** A new access token for the member (the refresh token goes into refreshTokens). */
    public String[] issueTokens(Member m) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        tokens.put(access, m);
        refreshTokens.put(refresh, m);
        return new String[]{access, refresh};
    }

    // start: the arrears notice (GET api/index/arrearsNotice) counts and sums these; the records area
    // owns the overdue orders and keeps this in step with them.
    /** member id → the fees (yuan) of the member's overdue, unpaid parking orders */
    public final Map<Long, List<BigDecimal>> overdueFees = new HashMap<>();
    // ---- Parking orders, coupons, payments and feedback (records and paying). The home cards, the
    // arrears notice, invoices and the wallet's coupon list read the same data.

    /**
     * A car's stay in a park and its fee (ApiParkingRecordBO, ApiRoadOrderBO). status as the app's
     * Constants.ORDER_STATUS: 5 unpaid, 20 overdue (left without paying), 30 paid, 40 appealed, 50 invoiced.
     */
    public static class ParkingOrder {
        public long id;
        public long memberId;
        public String orderCode;
        public String numberPlate;
        public String carParkName;
        public String lotCode;
        public Date comeTime;
        /** null while the car is in the park */
        public Date leaveTime;
        public int status;
        /** the stay's fee */
        public BigDecimal totalPrice;
        /** taken off the fee by the park */
        public BigDecimal systemReducePrice = BigDecimal.ZERO;
        /** taken off by the coupon used to pay, null without one */
        public BigDecimal couponPrice;
        /** paid so far */
        public BigDecimal totalPayPrice = BigDecimal.ZERO;
        public boolean selfOperated = true;
        public String chargeRule = "<p>首小时免费，之后每小时2元</p>";
        /** the payments: [channel name, amount] */
        public final List<Object[]> payLog = new ArrayList<>();

        /** what the order costs the member */
        public BigDecimal shouldPay() {
            BigDecimal p = totalPrice.subtract(systemReducePrice);
            return couponPrice == null ? p : p.subtract(couponPrice).max(BigDecimal.ZERO);
        }

        /** what is still owed: nothing once paid or appealed */
        public BigDecimal owed() {
            return status == 5 || status == 20 ? shouldPay().subtract(totalPayPrice).max(BigDecimal.ZERO) : BigDecimal.ZERO;
        }

        /** a payment of the whole sum owed */
        public void paid(String channel, BigDecimal amount) {
            totalPayPrice = totalPayPrice.add(amount);
            payLog.add(new Object[]{channel, amount});
            status = 30;
        }
    }

    /** A member's coupon (ApiCouponBO): an amount off a parking fee, used once. */
    public static class Coupon {
        public long id;
        public long memberId;
        public String name;
        public BigDecimal amount;
        public boolean used;
    }

    /** An appeal or a feedback (ApiMemberFeedbackSaveVO): type 2 is an order's appeal. */
    public static class Feedback {
        public long memberId;
        public int type;
        public String orderCode;
        public String reason;
        public String content;
        public List<String> pictureList;
        public Date createTime = new Date();
    }

    public final List<ParkingOrder> parkingOrders = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** payments handed to an online channel (bank card, Alipay, WeChat, ABC): sn → amount. None completes here. */
    public final Map<String, BigDecimal> pendingPayments = new HashMap<>();
    /** uploaded files: name → bytes */
    public final Map<String, byte[]> files = new HashMap<>();

    /** member 1's orders: a car in the park, two left unpaid, two finished; and two coupons */
    private void seedOrders() {
        long now = System.currentTimeMillis(), h = 3600_000L, d = 24 * h;
        Member m = members.get(0);
        addOrder(m, "苏B12345", "人民路停车场", "A-012", now - 2 * h, null, 5, "6.00");
        addOrder(m, "苏B12345", "中山路停车场", null, now - 3 * d, now - 3 * d + 2 * h, 20, "4.00");
        addOrder(m, "苏B67890", "人民路停车场", "A-003", now - 5 * d, now - 5 * d + 4 * h, 20, "8.00");
        addOrder(m, "苏B12345", "中山路停车场", null, now - 7 * d, now - 7 * d + 3 * h, 30, "5.00").payLog.add(new Object[]{"余额支付", new BigDecimal("5.00")});
        addOrder(m, "苏B12345", "人民路停车场", "A-020", now - 10 * d, now - 10 * d + 2 * h, 40, "3.00").payLog.add(new Object[]{"余额支付", new BigDecimal("3.00")});
        for (ParkingOrder o : parkingOrders) {
            if (o.status > 20) o.totalPayPrice = o.totalPrice;
        }
        addCoupon(m, "停车券5元", "5.00");
        addCoupon(m, "停车券2元", "2.00");
        syncOverdueFees();
    }

    /** Keeps overdueFees (the arrears notice) in step with the overdue orders, after one is paid or appealed. */
    public void syncOverdueFees() {
        overdueFees.clear();
        for (ParkingOrder o : parkingOrders) {
            if (o.status == 20) overdueFees.computeIfAbsent(o.memberId, k -> new ArrayList<>()).add(o.owed());
        }
    }

    public ParkingOrder addOrder(Member m, String plate, String park, String lot, long come, Long leave, int status, String fee) {
        ParkingOrder o = new ParkingOrder();
        o.id = parkingOrders.size() + 1;
        o.memberId = m.id;
        o.orderCode = "P" + (20240000 + o.id);
        o.numberPlate = plate;
        o.carParkName = park;
        o.lotCode = lot;
        o.comeTime = new Date(come);
        o.leaveTime = leave == null ? null : new Date(leave);
        o.status = status;
        o.totalPrice = new BigDecimal(fee);
        parkingOrders.add(o);
        return o;
    }

    public Coupon addCoupon(Member m, String name, String amount) {
        Coupon c = new Coupon();
        c.id = coupons.size() + 1;
        c.memberId = m.id;
        c.name = name;
        c.amount = new BigDecimal(amount);
        coupons.add(c);
        return c;
    }

    /** The member's order with this code, or null. */
    public ParkingOrder order(Member m, String orderCode) {
        for (ParkingOrder o : parkingOrders) {
            if (o.memberId == m.id && o.orderCode.equals(orderCode)) return o;
        }
        return null;
    }

    // Parks (find a park; also read by home, booking, monthly and shared parking): normal parks (type "1") and
    // shared parks (type "2") of a branch (city), with their lots.

    public static class Lot {
        public String code;
        public boolean occupied;

        Lot(String code, boolean occupied) {
            this.code = code;
            this.occupied = occupied;
        }
    }

    public static class Park {
        public long id;
        public long branchId;
        public String type;
        public String name;
        public String address;
        public double latitude;
        public double longitude;
        public int preordainLot;
        public String chargeRule;
        public List<String> labels;
        public final List<Lot> lots = new ArrayList<>();

        Park(long id, long branchId, String type, String name, String address, double latitude, double longitude,
             int preordainLot, String chargeRule, List<String> labels, int lots, int occupied) {
            this.id = id;
            this.branchId = branchId;
            this.type = type;
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.preordainLot = preordainLot;
            this.chargeRule = chargeRule;
            this.labels = labels;
            for (int i = 1; i <= lots; i++) {
                this.lots.add(new Lot(String.format("%s%03d", (char) ('A' + id - 1), i), i <= occupied));
            }
        }

        public int emptyLot() {
            int n = 0;
            for (Lot l : lots) {
                if (!l.occupied) n++;
            }
            return n;
        }

        /** 1 enough free lots, 2 few (under a fifth free), 3 full */
        public int lotStatus() {
            int empty = emptyLot();
            return empty == 0 ? 3 : empty * 5 < lots.size() ? 2 : 1;
        }
    }

    public final List<Park> parks = new ArrayList<>();

    {
        parks.add(new Park(1, 1, "1", "人民广场停车场", "江阴市澄江中路1号", 31.9100, 120.2850, 2,
                "首小时5元，之后每小时2元", Arrays.asList("地下", "手机支付"), 20, 12));
        parks.add(new Park(2, 1, "1", "火车站北停车场", "江阴市澄江东路99号", 31.8990, 120.3010, 0,
                "每小时3元", Arrays.asList("地上"), 10, 9));
        parks.add(new Park(3, 1, "1", "黄山湖公园停车场", "江阴市黄山路18号", 31.9270, 120.2960, 0,
                "免费停车", Arrays.asList("路边"), 6, 6));
        parks.add(new Park(4, 1, "2", "朝阳小区共享车位", "江阴市朝阳路56号", 31.9060, 120.2780, 0,
                "每小时2元", Arrays.asList("共享"), 5, 2));
        parks.add(new Park(5, 2, "1", "无锡火车站停车场", "无锡市兴源北路1号", 31.5890, 120.3020, 0,
                "每小时5元", Arrays.asList("地上"), 30, 10));
    }

    /** The home tab's bottom ads (HomeRoutes' own; a test may change them). */
    public List<Map<String, Object>> adverts;

    public Park park(long id) {
        for (Park p : parks) {
            if (p.id == id) return p;
        }
        return null;
    }

    /** The distance in metres between two points on the earth (haversine, mean radius). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371008.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- Shared parking: the shared parks and lots, the members' leases and real-name states. ----
    public final ShareRoutes.Data share = new ShareRoutes.Data();

    // ---- The members' cars and points (added by the home menu services). The cars' plates are shared:
    // booking's bookable plates, shared parking's plates and the plate lists of parking come from here. ----

    /** A member's car. authStatus: 1 未认证, 2 认证成功, 3 认证中, 4 认证失败. */
    public static class Car {
        public long id;
        public long memberId;
        public String numberPlate;
        public int authStatus = 1;
        /** the driving licence's front and back photos (addresses), sent when authenticating */
        public String driveImage;
        public String driveBackImage;
        /** why the authentication failed */
        public String authRemark;
    }

    public final List<Car> cars = new ArrayList<>();
    private long nextCarId = 1;

    public List<Car> carsOf(Member m) {
        List<Car> list = new ArrayList<>();
        for (Car c : cars) {
            if (c.memberId == m.id) list.add(c);
        }
        return list;
    }

    public Car addCar(Member m, String numberPlate) {
        Car car = new Car();
        car.id = nextCarId++;
        car.memberId = m.id;
        car.numberPlate = numberPlate;
        cars.add(car);
        return car;
    }

    /** Points a member earned (integral > 0) or spent (< 0); Member.points is the balance. */
    public static class PointsRecord {
        public long memberId;
        public String remark;
        public int integral;
        public Date createTime;
    }

    public final List<PointsRecord> pointsRecords = new ArrayList<>();

    /** Records the points earned (or spent, when negative) now and changes the member's balance. */
    public void addPoints(Member m, String remark, int integral) {
        PointsRecord r = new PointsRecord();
        r.memberId = m.id;
        r.remark = remark;
        r.integral = integral;
        r.createTime = new Date();
        pointsRecords.add(r);
        m.points += integral;
    }

    // wallet: exchange codes, e-coupon log, bills, invoices, recharges
    public final WalletRoutes.Data wallet = new WalletRoutes.Data();
    /** Monthly parking: the parks selling monthly cards, the cards and the members' passes. */
    public final MonthlyRoutes.State monthly = new MonthlyRoutes.State();

    // ---- Bookings (booking a space; the home tab's booking card reads them too): a park's lot held
    // for a member's plate, its fee paid from the balance. status as the app's Constants.BOOK_RECORD_STATUS:
    // 1 预订中, 2 已到场 (unlocked), 3 已完成, 4 已取消. ----

    public static class Booking {
        public long id;
        public long memberId;
        public String orderCode;
        public String numberPlate;
        public long parkId;
        public String carParkName;
        public String lotCode;
        /** how long the lot is held (minutes) */
        public int preordainMinute;
        public BigDecimal price;
        public int status = 1;
        public Date createTime;
        /** the end of the hold: the time to arrive by */
        public Date finishTime;
        public Date cancelTime;
        public Date unlockTime;
    }

    public final List<Booking> bookings = new ArrayList<>();

}
