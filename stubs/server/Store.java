/*
 * Part of the back end's stand-in (see StubServer): the in-memory data that its routes read and change.
 * Each area keeps what only it needs in its own *Routes class; what several areas share stands here.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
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

    // ---- Shared parking (issue 10): the shared parks and lots, the members' leases and real-name states. ----
    public final ShareRoutes.Data share = new ShareRoutes.Data();
}
