/*
 * Part of the back end's stand-in (see StubServer): finding a park. The parks near a position (within 10 km,
 * nearest first, by type and name), a park's detail and its lots, and the search for parks and places by keyword.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FindParkRoutes {

    static final double NEARBY_METRES = 10_000;

    /** A named place (not a park) that the search finds: name, address, latitude, longitude. */
    static class Place {
        final String name;
        final String address;
        final double latitude;
        final double longitude;

        Place(String name, String address, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    static void register(StubServer s) {
        List<Place> places = new ArrayList<>(Arrays.asList(
                new Place("江阴站", "江阴市澄江东路", 31.8975, 120.3035),
                new Place("江阴市人民医院", "江阴市寿山路163号", 31.9040, 120.2700),
                new Place("黄山湖公园", "江阴市黄山路", 31.9290, 120.2980)));

        s.get("/api/parkLot/park_list_new", c -> {
            Double lat = c.qDouble("latitude");
            Double lng = c.qDouble("longitude");
            Long branchId = c.qLong("branchId");
            String name = c.q("name");
            String type = c.q("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Park p : c.store.parks) {
                if (branchId != null && branchId > 0 && p.branchId != branchId) continue;
                if (type != null && !type.equals("0") && !type.equals(p.type)) continue;
                if (name != null && !p.name.contains(name)) continue;
                Double distance = lat == null || lng == null ? null : Store.distance(lat, lng, p.latitude, p.longitude);
                if (distance != null && distance > NEARBY_METRES) continue;
                list.add(park(p, distance));
            }
            list.sort(Comparator.comparing(m -> (Double) m.get("distance"), Comparator.nullsLast(Comparator.naturalOrder())));
            return list;
        });

        s.get("/api/carPark/park_detail", c -> {
            Store.Park p = c.store.park(Long.parseLong(c.need("id")));
            if (p == null) throw new StubServer.Fail("停车场不存在");
            Double lat = c.qDouble("latitude");
            Double lng = c.qDouble("longitude");
            Map<String, Object> m = park(p, lat == null || lng == null ? null : Store.distance(lat, lng, p.latitude, p.longitude));
            m.remove("type");
            return m;
        });

        s.get("/api/carParkLot/lot_list", c -> {
            Store.Park p = c.store.park(Long.parseLong(c.need("id")));
            if (p == null) throw new StubServer.Fail("停车场不存在");
            List<Map<String, Object>> lots = new ArrayList<>();
            for (Store.Lot l : p.lots) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("lotCode", l.code);
                m.put("parkingStatus", l.occupied ? 2 : 1);
                lots.add(m);
            }
            return lots;
        });

        s.get("/api/carPark/search", c -> {
            String key = c.need("name");
            Double lat = c.qDouble("latitude");
            Double lng = c.qDouble("longitude");
            Long branchId = c.qLong("branchId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Park p : c.store.parks) {
                if (branchId != null && branchId > 0 && p.branchId != branchId) continue;
                if (p.name.contains(key) || p.address.contains(key)) {
                    list.add(found(p.id, p.name, p.address, p.latitude, p.longitude, lat, lng));
                }
            }
            for (Place p : places) {
                if (p.name.contains(key) || p.address.contains(key)) {
                    list.add(found(null, p.name, p.address, p.latitude, p.longitude, lat, lng));
                }
            }
            list.sort(Comparator.comparing(m -> (Double) m.get("distance"), Comparator.nullsLast(Comparator.naturalOrder())));
            list.forEach(m -> m.remove("distance"));
            return list;
        });
    }

    /** ApiParkAllBO (and ApiParkBO's fields) of a park, with its distance from the asker when known. */
    static Map<String, Object> park(Store.Park p, Double distance) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("type", p.type);
        m.put("carParkName", p.name);
        m.put("address", p.address);
        m.put("distance", distance);
        m.put("latitude", p.latitude);
        m.put("longitude", p.longitude);
        m.put("lotStatus", p.lotStatus());
        m.put("emptyLot", p.emptyLot());
        m.put("preordainLot", p.preordainLot);
        m.put("totalLot", p.lots.size());
        m.put("chargeRule", p.chargeRule);
        m.put("labels", p.labels);
        return m;
    }

    /** ApiCarParkSupBO: a park (with its id) or a place (no id) that the search found. */
    private static Map<String, Object> found(Long id, String name, String address, double latitude, double longitude,
                                             Double fromLat, Double fromLng) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("address", address);
        m.put("latitude", latitude);
        m.put("longitude", longitude);
        m.put("distance", fromLat == null || fromLng == null ? null : Store.distance(fromLat, fromLng, latitude, longitude));
        return m;
    }
}
