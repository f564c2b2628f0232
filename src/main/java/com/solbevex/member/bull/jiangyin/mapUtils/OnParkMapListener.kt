package com.solbevex.member.bull.jiangyin.mapUtils

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker

/**
 * What the park maps (ParkMap, ParkAllMap) report to their screen.
 */
interface OnParkMapListener {
    /** The first location fix, then the map's centre after each camera move. */
    fun onLocationChanged(latLng: LatLng)

    /** A marker was selected; its object is the park. */
    fun onMarkerClick(marker: Marker)

    /** The map itself (no marker) was tapped. */
    fun onMapClick()
}
