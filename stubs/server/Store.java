/*
 * Part of the back end's stand-in (see StubServer): the in-memory data that its routes read and change.
 * Each area keeps what only it needs in its own *Routes class; what several areas share stands here.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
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

    // start (issue 3): the arrears notice (GET api/index/arrearsNotice) counts and sums these; the records area
    // (issue 5) owns the overdue orders and keeps this in step with them.
    /** member id → the fees (yuan) of the member's overdue, unpaid parking orders */
    public final Map<Long, List<BigDecimal>> overdueFees = new HashMap<>();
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
}
