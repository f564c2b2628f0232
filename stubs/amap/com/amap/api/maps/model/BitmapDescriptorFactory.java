// Stand-in for AMap's BitmapDescriptorFactory (com.amap.api.maps.model): icons from drawable resources.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
