// Stand-in for AMap location SDK's CoordinateConverter (com.amap.api.location): the distance between two points.
package com.amap.api.location;

import android.location.Location;

public class CoordinateConverter {

    /** The distance in metres between two points (on the WGS84 ellipsoid, as android.location.Location computes it). */
    public static float calculateLineDistance(DPoint from, DPoint to) {
        float[] result = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), result);
        return result[0];
    }
}
