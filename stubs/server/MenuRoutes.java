/*
 * Part of the back end's stand-in (see StubServer): the home menu's services: the member's points
 * (tasks, daily sign-in, earned and spent records), cars (list, add, licence authentication; the photos
 * go through FileRoutes' upload) and the member's cars with their fees at a scanned parking code (a lot code of
 * the parks or of the parking orders). The cars and points records live in Store (shared); the sign-in days here. The
 * points balance (api/points/detail) is StartRoutes'.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MenuRoutes {

    /** Points for the daily sign-in. */
    static final int SIGN_POINTS = 5;
    static final int PAGE_SIZE = 10;

    /** This server's sign-in days: member id → days signed. */
    private final Map<Long, List<Date>> signs = new HashMap<>();

    static void register(StubServer s) {
        MenuRoutes state = new MenuRoutes();

        s.get("/api/points/taskList", c -> {
            c.member();
            List<Map<String, Object>> tasks = new ArrayList<>();
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("taskName", "每日签到");
            sign.put("integral", SIGN_POINTS);
            tasks.add(sign);
            return tasks;
        });
        s.get("/api/points/signDate", c -> {
            List<Map<String, Object>> days = new ArrayList<>();
            for (Date d : state.signs.getOrDefault(c.member().id, new ArrayList<>())) {
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("signDate", d);
                days.add(day);
            }
            return days;
        });
        s.post("/api/points/sign", c -> {
            Store.Member m = c.member();
            List<Date> days = state.signs.computeIfAbsent(m.id, k -> new ArrayList<>());
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
            Date now = new Date();
            for (Date d : days) {
                if (day.format(d).equals(day.format(now))) throw new StubServer.Fail("今日已签到");
            }
            days.add(now);
            c.store.addPoints(m, "签到", SIGN_POINTS);
            return null;
        });
        s.get("/api/points/scoreList", c -> {
            Store.Member m = c.member();
            int type = c.qInt("type") == null ? 1 : c.qInt("type");
            Long ltTime = c.qLong("ltTime");
            List<Store.PointsRecord> list = new ArrayList<>();
            for (Store.PointsRecord r : c.store.pointsRecords) {
                if (r.memberId == m.id && (type == 1 ? r.integral > 0 : r.integral < 0)
                        && (ltTime == null || r.createTime.getTime() < ltTime)) {
                    list.add(r);
                }
            }
            list.sort((a, b) -> b.createTime.compareTo(a.createTime));
            List<Map<String, Object>> page = new ArrayList<>();
            for (Store.PointsRecord r : list.subList(0, Math.min(PAGE_SIZE, list.size()))) {
                Map<String, Object> score = new LinkedHashMap<>();
                score.put("remark", r.remark);
                score.put("integral", r.integral);
                score.put("createTime", r.createTime);
                page.add(score);
            }
            return new StubServer.Page(page);
        });

        s.get("/api/carManage/list", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Car car : c.store.carsOf(c.member())) {
                list.add(car(car));
            }
            return list;
        });
        s.post("/api/carManage/add", c -> {
            Store.Member m = c.member();
            String plate = c.need("numberPlate");
            for (Store.Car car : c.store.carsOf(m)) {
                if (car.numberPlate.equals(plate)) throw new StubServer.Fail("该车牌已添加");
            }
            c.store.addCar(m, plate);
            return null;
        });
        s.post("/api/carManage/auth", c -> {
            Store.Member m = c.member();
            long id = Long.parseLong(c.need("carId"));
            for (Store.Car car : c.store.carsOf(m)) {
                if (car.id == id) {
                    car.driveImage = c.need("driveImage");
                    car.driveBackImage = c.need("driveBackImage");
                    car.authStatus = 3;
                    car.authRemark = null;
                    return null;
                }
            }
            throw new StubServer.Fail("车辆不存在");
        });
        // A scanned parking code (a lot's code): the member's cars, each with what it owes at that lot.
        s.get("/api/scan/carList", c -> {
            Store.Member m = c.member();
            String code = c.need("parkingCode");
            if (c.store.parkingOrders.stream().noneMatch(o -> code.equals(o.lotCode))
                    && c.store.parks.stream().noneMatch(p -> p.lots.stream().anyMatch(l -> code.equals(l.code)))) {
                throw new StubServer.Fail("无效的车位码");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Car car : c.store.carsOf(m)) {
                Map<String, Object> bo = new LinkedHashMap<>();
                bo.put("id", car.id);
                bo.put("numberPlate", car.numberPlate);
                for (Store.ParkingOrder o : c.store.parkingOrders) {
                    if (o.memberId == m.id && o.numberPlate.equals(car.numberPlate) && code.equals(o.lotCode)
                            && o.owed().signum() > 0) {
                        bo.put("comeTime", String.valueOf(o.comeTime.getTime()));
                        bo.put("currentTime", String.valueOf((o.leaveTime == null ? new Date() : o.leaveTime).getTime()));
                        bo.put("price", o.owed());
                    }
                }
                list.add(bo);
            }
            return list;
        });
    }

    /** ApiCarManageBO */
    static Map<String, Object> car(Store.Car car) {
        Map<String, Object> bo = new LinkedHashMap<>();
        bo.put("id", car.id);
        bo.put("numberPlate", car.numberPlate);
        bo.put("authStatus", car.authStatus);
        bo.put("driveImage", car.driveImage);
        bo.put("driveBackImage", car.driveBackImage);
        bo.put("authRemark", car.authRemark);
        return bo;
    }
}
