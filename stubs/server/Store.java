/*
 * Part of the back end's stand-in (see StubServer): the in-memory data that its routes read and change.
 * Each area keeps what only it needs in its own *Routes class; what several areas share stands here.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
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
        addCar(members.get(0), "苏B12345").authStatus = 2;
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

    // ---- The members' cars and points (added by the home menu services, issue 11). The cars' plates are shared:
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
}
