/*
 * Part of the back end's stand-in (see StubServer): monthly parking. The parks that sell monthly cards,
 * the cards (套餐) and the members' passes (Store.monthly); the member's passes listed by page, a park's cards,
 * the start dates of a card for a plate, the member's active pass of a plate at a park, paying for a card, and
 * the rules page.
 */
package server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MonthlyRoutes {

    static final int PAGE_SIZE = 10;

    /** A park that sells monthly cards. */
    public static class Park {
        public long id;
        public String carParkName;
        public String address;
        public double latitude;
        public double longitude;
        public int monthlyLeftCount;

        Park(long id, String name, String address, double latitude, double longitude, int left) {
            this.id = id;
            this.carParkName = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.monthlyLeftCount = left;
        }
    }

    /** A monthly card (套餐) valid in its parks for effectiveDay days (cardType 1) or months (cardType 2). */
    public static class Card {
        public long id;
        public String monthlyCardName;
        public BigDecimal amount;
        public int cardType;
        public int effectiveDay;
        public List<Long> parkIds;

        Card(long id, String name, String amount, int cardType, int effectiveDay, Long... parkIds) {
            this.id = id;
            this.monthlyCardName = name;
            this.amount = new BigDecimal(amount);
            this.cardType = cardType;
            this.effectiveDay = effectiveDay;
            this.parkIds = Arrays.asList(parkIds);
        }
    }

    /** A member's paid pass of a card for a plate, valid from startTime to endTime (the last millisecond). */
    public static class Pass {
        public long memberId;
        public long cardId;
        public String numberPlate;
        public Date startTime;
        public Date endTime;
    }

    /** This server's monthly data (Store.monthly). */
    public static class State {
        public final List<Park> parks = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        public final List<Pass> passes = new ArrayList<>();

        State() {
            parks.add(new Park(1, "城南停车场", "城南路18号", 31.8120, 120.2850, 20));
            parks.add(new Park(2, "人民路停车场", "人民路66号", 31.8200, 120.2700, 5));
            cards.add(new Card(1, "月卡", "300.00", 2, 1, 1L));
            cards.add(new Card(2, "季卡", "800.00", 2, 3, 1L));
            cards.add(new Card(3, "月卡", "200.00", 2, 1, 2L));
            cards.add(new Card(4, "十日卡", "90.00", 1, 10, 1L, 2L));
        }

        public Park park(long id) {
            for (Park p : parks) if (p.id == id) return p;
            throw new StubServer.Fail("停车场不存在");
        }

        public Card card(long id) {
            for (Card c : cards) if (c.id == id) return c;
            throw new StubServer.Fail("月卡不存在");
        }

        /** Records a pass of the card for the plate from the given day; its end follows the card's period. */
        public Pass addPass(Store.Member m, Card card, String plate, Date start) {
            Calendar end = Calendar.getInstance();
            end.setTime(start);
            end.add(card.cardType == 1 ? Calendar.DAY_OF_MONTH : Calendar.MONTH, card.effectiveDay);
            Pass p = new Pass();
            p.memberId = m.id;
            p.cardId = card.id;
            p.numberPlate = plate;
            p.startTime = start;
            p.endTime = new Date(end.getTimeInMillis() - 1);
            passes.add(p);
            return p;
        }

        /** The member's unexpired pass of the plate valid in one of the parks that ends last, or null. */
        Pass lastActive(Store.Member m, String plate, List<Long> parkIds) {
            Pass last = null;
            long now = System.currentTimeMillis();
            for (Pass p : passes) {
                if (p.memberId != m.id || !p.numberPlate.equals(plate) || p.endTime.getTime() < now) continue;
                boolean inPark = false;
                for (Long id : card(p.cardId).parkIds) inPark |= parkIds.contains(id);
                if (inPark && (last == null || p.endTime.after(last.endTime))) last = p;
            }
            return last;
        }

        /** The day a new pass of the card starts for the plate: the given day (not before today), after its active pass. */
        Date firstStart(Store.Member m, Card card, String plate, Long from) {
            Date start = startOfDay(Math.max(from == null ? 0 : from, System.currentTimeMillis()));
            Pass active = lastActive(m, plate, card.parkIds);
            if (active != null && !start.after(active.endTime)) start = new Date(active.endTime.getTime() + 1);
            return start;
        }

        /** ApiMonthlyParkingBO */
        Map<String, Object> toBO(Pass p) {
            Card card = card(p.cardId);
            List<String> names = new ArrayList<>();
            for (Long id : card.parkIds) names.add(park(id).carParkName);
            long now = System.currentTimeMillis();
            Map<String, Object> bo = new LinkedHashMap<>();
            bo.put("status", p.startTime.getTime() > now ? 2 : p.endTime.getTime() < now ? 3 : 1);
            bo.put("carParkId", card.parkIds.get(0));
            bo.put("carParkName", String.join(",", names));
            bo.put("numberPlate", p.numberPlate);
            bo.put("startTime", p.startTime);
            bo.put("endTime", p.endTime);
            return bo;
        }

        /** ApiMonthlyPlanBO: parks[].monthlyIs tells whether the plate has an active pass there. */
        Map<String, Object> toPlanBO(Card card, Store.Member m, String plate) {
            Map<String, Object> bo = new LinkedHashMap<>();
            bo.put("id", card.id);
            bo.put("monthlyCardName", card.monthlyCardName);
            bo.put("amount", card.amount);
            bo.put("cardType", card.cardType);
            bo.put("effectiveDay", card.effectiveDay);
            List<Map<String, Object>> parks = new ArrayList<>();
            for (Long id : card.parkIds) {
                Map<String, Object> park = new LinkedHashMap<>();
                park.put("carParkName", park(id).carParkName);
                park.put("monthlyIs", plate != null && lastActive(m, plate, List.of(id)) != null);
                parks.add(park);
            }
            bo.put("parks", parks);
            return bo;
        }
    }

    static Date startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static void register(StubServer s) {
        // The parks selling cards (ApiParkBO), nearest first, those whose name holds carParkName.
        StubServer.Route parks = c -> {
            c.member();
            State st = c.store.monthly;
            Double lat = c.qDouble("latitude");
            Double lng = c.qDouble("longitude");
            String key = c.q("carParkName");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Park p : st.parks) {
                if (key != null && !p.carParkName.contains(key)) continue;
                Map<String, Object> bo = new LinkedHashMap<>();
                bo.put("id", p.id);
                bo.put("carParkName", p.carParkName);
                bo.put("address", p.address);
                bo.put("latitude", p.latitude);
                bo.put("longitude", p.longitude);
                if (lat != null && lng != null) bo.put("distance", distance(lat, lng, p.latitude, p.longitude));
                bo.put("monthlyLeftCount", p.monthlyLeftCount);
                list.add(bo);
            }
            list.sort((a, b) -> Double.compare((Double) a.getOrDefault("distance", 0d), (Double) b.getOrDefault("distance", 0d)));
            return list;
        };
        s.post("/api/monthly/listParkMonthly", parks);
        s.post("/api/monthly/listPark", parks);

        s.post("/api/monthly/listUserAllMonthlyPark", c -> {
            Store.Member m = c.member();
            State st = c.store.monthly;
            Long ltTime = c.qLong("ltTime");
            List<Pass> mine = new ArrayList<>();
            for (Pass p : st.passes) {
                if (p.memberId == m.id && (ltTime == null || p.endTime.getTime() < ltTime)) mine.add(p);
            }
            mine.sort((a, b) -> b.endTime.compareTo(a.endTime));
            List<Map<String, Object>> page = new ArrayList<>();
            for (Pass p : mine.subList(0, Math.min(PAGE_SIZE, mine.size()))) page.add(st.toBO(p));
            return new StubServer.Page(page);
        });

        // The park's detail (ApiMonthlyParkBO): the cards it sells.
        s.post("/api/monthly/getMonthlyParkDetail", c -> {
            c.member();
            State st = c.store.monthly;
            Park park = st.park(Long.parseLong(c.need("carParkId")));
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Card card : st.cards) {
                if (card.parkIds.contains(park.id)) cards.add(st.toPlanBO(card, c.member(), null));
            }
            Map<String, Object> bo = new LinkedHashMap<>();
            bo.put("monthlyCards", cards);
            return bo;
        });

        // The plate's unexpired pass at the park that ends last; no data when there is none.
        s.post("/api/monthly/getLastActiveMonthlyCard", c -> {
            State st = c.store.monthly;
            Pass p = st.lastActive(c.member(), c.need("numberPlate"), List.of(Long.parseLong(c.need("carParkId"))));
            return p == null ? null : st.toBO(p);
        });

        // The cards of a park for a plate (ApiMonthlyPlanBO).
        s.post("/api/monthly/listMonthly", c -> {
            Store.Member m = c.member();
            State st = c.store.monthly;
            Long parkId = c.qLong("carParkId");
            String plate = c.need("numberPlate");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Card card : st.cards) {
                if (parkId == null || card.parkIds.contains(parkId)) list.add(st.toPlanBO(card, m, plate));
            }
            return list;
        });

        // A week of start days for a card and plate, from today or after the plate's active pass.
        s.post("/api/monthly/getStartDate", c -> {
            State st = c.store.monthly;
            Card card = st.card(Long.parseLong(c.need("monthlyCardId")));
            Date first = st.firstStart(c.member(), card, c.need("numberPlate"), null);
            List<Date> days = new ArrayList<>();
            Calendar day = Calendar.getInstance();
            day.setTime(first);
            for (int i = 0; i < 7; i++) {
                days.add(day.getTime());
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return days;
        });

        // Pays for a card for the plate (PayRoutes.pay); once paid, the pass starts on startDate or after the
        // plate's active pass. An online channel leaves it unpaid: no pass.
        s.post("/api/monthly/payment", c -> {
            Store.Member m = c.member();
            State st = c.store.monthly;
            Card card = st.card(Long.parseLong(c.need("monthlyCardId")));
            String plate = c.need("numberPlate");
            Date start = st.firstStart(m, card, plate, c.qLong("startDate"));
            return PayRoutes.pay(c, m, card.amount, c.need("paymentMark"), "月卡", channel -> st.addPass(m, card, plate, start));
        });

        s.get("/api/monthly/pay_agreement", c -> new StubServer.Bytes(("<html><body><h3>包月规则</h3>"
                + "<p>月卡自开始日期起生效，至结束日期当天24点止。</p>"
                + "<p>续费的月卡自当前有效月卡结束后开始。</p></body></html>").getBytes(StandardCharsets.UTF_8),
                "text/html; charset=utf-8"));
    }
}
