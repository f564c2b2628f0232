/*
 * Part of the back end's stand-in (see StubServer): the home tab: the banner and the ads with their
 * images and pages, the parks near a position, the member's cards (current parking orders and bookings;
 * BookParkRoutes cancels and unlocks a booking; ShareRoutes lists the member's plates), and the message centre's
 * notices and image messages.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

class HomeRoutes {

    static final int PAGE_SIZE = 10;

    /** This server's banners, ads and messages. */
    static class State {
        final List<Map<String, Object>> banners = new ArrayList<>();
        final List<Map<String, Object>> adverts = new ArrayList<>();
        /** notices: bizType, content, sendTime; newest first */
        final List<Map<String, Object>> notices = new ArrayList<>();
        /** image messages: type, title, content, cover, isImageText, sendTime; newest first */
        final List<Map<String, Object>> imageMessages = new ArrayList<>();

        State(String base) {
            banners.add(banner(base + "/files/banner1.png", "/api/page/banner?id=1", "新用户注册送停车券"));
            banners.add(banner(base + "/files/banner2.png", "/api/page/banner?id=2", "停车缴费享优惠"));
            adverts.add(advert(base + "/files/ad1.png", "新用户停车券", "/api/page/advert?id=1"));
            adverts.add(advert(base + "/files/ad2.png", "月卡优惠", "/api/page/advert?id=2"));
            adverts.add(advert(base + "/files/ad3.png", "共享车位招募", "/api/page/advert?id=3"));
            long now = System.currentTimeMillis(), h = 3600_000L;
            for (int i = 0; i < 12; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bizType", i % 3 + 1);
                m.put("content", "通知" + (i + 1));
                m.put("sendTime", new Date(now - (i + 1) * h));
                notices.add(m);
            }
            imageMessages.add(image(2, "周末停车半价", "本周末全市停车场半价", true, new Date(now - h)));
            imageMessages.add(image(2, "新停车场开放", "黄山湖公园停车场开放", false, new Date(now - 5 * h)));
            imageMessages.add(image(3, "交通资讯", "澄江中路施工绕行", false, new Date(now - 2 * h)));
        }

        static Map<String, Object> banner(String image, String url, String title) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imageUrl", image);
            m.put("bannerUrl", url);
            m.put("title", title);
            return m;
        }

        static Map<String, Object> advert(String image, String title, String url) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imageUrl", image);
            m.put("title", title);
            m.put("advertUrl", url);
            return m;
        }

        static Map<String, Object> image(int type, String title, String content, boolean imageText, Date sendTime) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", type);
            m.put("title", title);
            m.put("content", content);
            m.put("isImageText", imageText);
            m.put("sendTime", sendTime);
            return m;
        }
    }

    static void register(StubServer s) {
        State st = new State(s.url());
        s.store.adverts = st.adverts;
        s.get("/api/index/banner_list", c -> st.banners);
        s.get("/api/index/advert", c -> st.adverts);
        // the images and pages that the banners and ads name: one solid colour an item, a page from its title
        List<Map<String, Object>> items = new ArrayList<>(st.banners);
        items.addAll(st.adverts);
        for (int i = 0; i < items.size(); i++) {
            int rgb = Color.HSBtoRGB(i / (float) items.size(), 0.5f, 0.9f);
            s.get(((String) items.get(i).get("imageUrl")).substring(s.url().length()), c -> new StubServer.Bytes(png(rgb), "image/png"));
        }
        s.get("/api/page/banner", c -> page(st.banners, "bannerUrl", "/api/page/banner?id=" + c.need("id")));
        s.get("/api/page/advert", c -> page(st.adverts, "advertUrl", "/api/page/advert?id=" + c.need("id")));

        s.get("/api/index/park_list_new", c -> {
            Double lat = c.qDouble("latitude");
            Double lng = c.qDouble("longitude");
            Long branchId = c.qLong("branchId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Park p : c.store.parks) {
                if (branchId != null && branchId > 0 && p.branchId != branchId) continue;
                Double distance = lat == null || lng == null ? null : Store.distance(lat, lng, p.latitude, p.longitude);
                if (distance != null && distance > FindParkRoutes.NEARBY_METRES) continue;
                list.add(FindParkRoutes.park(p, distance));
            }
            list.sort(Comparator.comparing(m -> (Double) m.get("distance"), Comparator.nullsLast(Comparator.naturalOrder())));
            return list;
        });

        s.get("/api/index/cardStatus", c -> cards(c.store, c.member()));

        s.get("/api/memberMessage/list", c -> {
            c.member();
            return new StubServer.Page(page(st.notices, c.qLong("ltTime"), null));
        });
        s.get("/api/memberMessage/imageSmsList", c -> {
            c.member();
            return new StubServer.Page(page(st.imageMessages, c.qLong("ltTime"), c.qInt("type")));
        });
    }

    /** A plain image of one colour (PNG). */
    static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 80];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 160, 80, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The page of the banner or ad whose key names url: its title and image. */
    static StubServer.Bytes page(List<Map<String, Object>> items, String key, String url) {
        for (Map<String, Object> m : items) {
            if (!url.equals(m.get(key))) continue;
            String html = "<html><head><meta charset=\"utf-8\"><title>" + m.get("title") + "</title></head><body><h3>"
                    + m.get("title") + "</h3><img src=\"" + m.get("imageUrl") + "\" width=\"100%\"></body></html>";
            return new StubServer.Bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        throw new StubServer.Fail("页面不存在");
    }

    /** The messages (of the type, when given) sent before ltTime (all without it), newest first, one page. */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, Long ltTime, Integer type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : all) {
            if (type != null && !type.equals(m.get("type"))) continue;
            if (ltTime != null && ((Date) m.get("sendTime")).getTime() >= ltTime) continue;
            list.add(m);
        }
        list.sort(Comparator.comparing(m -> -((Date) m.get("sendTime")).getTime()));
        return list.subList(0, Math.min(PAGE_SIZE, list.size()));
    }

    /**
     * One card a plate: the car's order while it is in a park (carType as carType(), carStatus 4 parked; 5 once
     * paid, still in the park) and the plate's booking in force.
     */
    static List<Map<String, Object>> cards(Store store, Store.Member m) {
        Map<String, Map<String, Object>> byPlate = new LinkedHashMap<>();
        Date now = new Date();
        BigDecimal bestCoupon = BigDecimal.ZERO;
        for (Store.Coupon cp : store.coupons) {
            if (cp.memberId == m.id && !cp.used) bestCoupon = bestCoupon.max(cp.amount);
        }
        for (Store.ParkingOrder o : store.parkingOrders) {
            if (o.memberId != m.id || o.leaveTime != null) continue;
            Map<String, Object> card = card(store, m, o.numberPlate, now);
            card.put("orderCode", o.orderCode);
            card.put("carParkName", o.carParkName);
            card.put("lotCode", o.lotCode);
            card.put("time", o.comeTime);
            card.put("carType", carType(store, m, o));
            card.put("carStatus", o.status == 30 ? 5 : 4);
            card.put("price", o.owed());
            card.put("totalPrice", o.totalPrice);
            card.put("couponPrice", o.couponPrice);
            card.put("canUseCouponPrice", bestCoupon);
            card.put("alreadyPayPrice", o.totalPayPrice);
            byPlate.put(o.numberPlate, card);
        }
        for (Store.Booking b : store.bookings) {
            if (b.memberId != m.id || b.status != 1) continue;
            Map<String, Object> card = byPlate.get(b.numberPlate);
            if (card == null) {
                card = card(store, m, b.numberPlate, now);
                card.put("time", b.finishTime);
                byPlate.put(b.numberPlate, card);
            }
            Map<String, Object> book = new LinkedHashMap<>();
            book.put("orderId", b.id);
            book.put("carParkName", b.carParkName);
            book.put("lotCode", b.lotCode);
            book.put("price", b.price);
            book.put("time", b.finishTime);
            book.put("currentTime", now);
            book.put("isCanCancle", true);
            card.put("preordainCard", book);
        }
        return new ArrayList<>(byPlate.values());
    }

    /** 2 where the plate holds a monthly pass in force at the order's park, 3 where the park charges nothing, else 1. */
    static int carType(Store store, Store.Member m, Store.ParkingOrder o) {
        long now = System.currentTimeMillis();
        for (MonthlyRoutes.Pass p : store.monthly.passes) {
            if (p.memberId != m.id || !p.numberPlate.equals(o.numberPlate)) continue;
            if (p.startTime.getTime() > now || p.endTime.getTime() < now) continue;
            for (Long id : store.monthly.card(p.cardId).parkIds) {
                if (store.monthly.park(id).carParkName.equals(o.carParkName)) return 2;
            }
        }
        for (Store.Park p : store.parks) {
            if (p.name.equals(o.carParkName) && "免费停车".equals(p.chargeRule)) return 3;
        }
        return 1;
    }

    static Map<String, Object> card(Store store, Store.Member m, String plate, Date now) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("numberPlate", plate);
        for (Store.Car car : store.carsOf(m)) {
            if (car.numberPlate.equals(plate)) card.put("authStatus", car.authStatus);
        }
        card.put("currentTime", now);
        return card;
    }
}
