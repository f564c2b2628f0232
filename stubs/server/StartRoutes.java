/*
 * Part of the back end's stand-in (see StubServer): the start area: the arrears notice on the home
 * tab, the member's points and the about-us text of the Mine tab, and the app's update file.
 */
package server;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StartRoutes {

    /** This server's about-us text and update file. */
    static class State {
        String aboutUs = "停车会员: 找车位、缴停车费、预订车位、月卡与共享车位。客服电话 400-000-0000。";
        final byte[] apk = new byte[256 * 1024];

        State() {
            for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + (i >> 8));
        }
    }

    static void register(StubServer s) {
        State st = new State();
        s.get("/api/index/arrearsNotice", c -> arrearsNotice(c.store, c.memberOrNull()));
        s.get("/api/points/detail", c -> {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("integral", c.member().points);
            return detail;
        });
        s.get("/api/memberSetting/aboutUs", c -> {
            Map<String, Object> about = new LinkedHashMap<>();
            about.put("content", st.aboutUs);
            return about;
        });
        s.get("/app/jiangyin.apk", c -> new StubServer.Bytes(st.apk, "application/vnd.android.package-archive"));
    }

    /** The notice of the member's overdue fees; none (no data) without a member or overdue fees. */
    static String arrearsNotice(Store store, Store.Member m) {
        List<BigDecimal> fees = m == null ? null : store.overdueFees.get(m.id);
        if (fees == null || fees.isEmpty()) return null;
        BigDecimal sum = fees.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        return "您有" + fees.size() + "笔欠费订单未缴，共¥" + sum.setScale(2) + "，请尽快补缴";
    }
}
