/*
 * Wraps an AMap TextureMapView: it shows ParkAllVO parks as markers, follows the member's location
 * and reports events to one OnParkMapListener. The init block sets up the location layer and
 * installs the location, camera, marker-click and map-click listeners. Only the first location fix
 * moves the map and is reported; after that, every finished camera move reports the new centre.
 * Only one marker is selected at a time: lastMarker holds it, and onMarkerClickListener switches
 * the icons between it and the newly clicked marker. The host forwards its lifecycle through
 * onResume, onPause, onSaveInstanceState and onDestroy, and must set the listener before the first
 * fix in order to receive it.
 */
package com.solbevex.member.bull.jiangyin.mapUtils

import android.location.Location
import android.os.Bundle
import android.os.Handler
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.vo.ParkAllVO

/**
 * The map of FindParkFragment: parks and shared parks (ParkAllVO) as markers, the member's position, and taps
 * on markers and on the map. The ParkAllVO twin of ParkMap.
 */
class ParkAllMap(private val mapView: TextureMapView) {

    private val aMap = mapView.map
    /**
     * Holds the markers of the latest addMarkers call.
     */
    private val markerList: MutableList<Marker> = mutableListOf()

    // 当前定位
    private var centerLatLng = LatLng(0.0, 0.0)

    // 拖动后地图的中心
    private var dragLatLng = LatLng(0.0, 0.0)

    /**
     * The selected marker; the next selection turns it back to its unchecked icon.
     */
    private var lastMarker: Marker? = null
    private var hasFirstMoved = false
    /**
     * Null until setOnParkMapListener is called; any event before that is dropped.
     */
    private var onParkMapListener: OnParkMapListener? = null

    /** Selects the marker (the previous one goes back to its unchecked icon) and reports it. */
    private val onMarkerClickListener = { marker: Marker ->
        checkMarker(lastMarker, false)
        checkMarker(marker, true)
        lastMarker = marker
        onParkMapListener?.onMarkerClick(marker)
        true
    }

    init {
        aMap.uiSettings.isZoomControlsEnabled = false
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(5)
        myLocationStyle.showMyLocation(true)
        myLocationStyle.strokeColor(android.graphics.Color.parseColor("#FF4A90E2"))
        myLocationStyle.radiusFillColor(android.graphics.Color.parseColor("#334A90E2"))
        myLocationStyle.strokeWidth(1f)
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location))
        aMap.myLocationStyle = myLocationStyle
        aMap.isMyLocationEnabled = true
        aMap.setOnMyLocationChangeListener { location: Location ->
            centerLatLng = LatLng(location.latitude, location.longitude)
            // Only the first fix moves the map and reports the position; later ones are kept for locate().
            if (!hasFirstMoved) {
                hasFirstMoved = true
                // moveTo animates only after its 100 ms delay, so the report below reaches the
                // listener before the camera moves.
                moveTo(centerLatLng)
                onParkMapListener?.onLocationChanged(centerLatLng)
            }
        }
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {
            }

            override fun onCameraChangeFinish(position: CameraPosition?) {
                // A null position keeps the previous dragLatLng, which is reported again; before
                // any camera move, that value is (0, 0).
                position?.apply { dragLatLng = LatLng(target.latitude, target.longitude) }
                onParkMapListener?.onLocationChanged(dragLatLng)
            }
        })
        // The listener returns true, so AMap treats the tap as consumed and skips its own default
        // marker-click behaviour.
        aMap.setOnMarkerClickListener(onMarkerClickListener)
        aMap.setOnMapClickListener { onParkMapListener?.onMapClick() }
    }

    /**
     * Returns the live list, not a copy; it changes on the next addMarkers.
     */
    fun getMarkerList(): List<Marker> = markerList

    /**
     * Lets a caller select a marker exactly as a tap would, including the onMarkerClick report.
     */
    fun getOnMarkerClickListener(): (Marker) -> Boolean = onMarkerClickListener

    private fun checkMarker(marker: Marker?, isSelected: Boolean) {
        marker ?: return
        // A marker without a ParkAllVO object, or without an icon for the requested state, is left
        // unchanged. Only a marker being selected is raised with setToTop.
        val data = marker.`object` as ParkAllVO? ?: return
        val icon = (if (isSelected) data.checkedIcon else data.uncheckedIcon) ?: return
        if (isSelected) marker.setToTop()
        marker.setIcon(BitmapDescriptorFactory.fromResource(icon))
    }

    fun moveTo(latLng: LatLng) {
        moveTo(latLng.latitude, latLng.longitude)
    }

    fun moveTo(lat: Double, lng: Double) {
        // Handler() binds to the calling thread's Looper, so moveTo must be called on a thread
        // that has one.
        Handler().postDelayed({
            // Every move zooms to 15, whatever the current zoom is.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 15f))
        }, 100)
    }

    /** Old markers stay on the map: call clearAllMarkers first. The first park is then selected. */
    fun addMarkers(parks: List<ParkAllVO>) {
        // Cleared first so that selecting the new first marker does not try to uncheck a marker
        // from the previous set.
        lastMarker = null
        markerList.clear()
        parks.forEach { park ->
            val markerOptions = MarkerOptions().position(LatLng(park.latitude, park.longitude))
            // A park without uncheckedIcon gets AMap's default marker icon.
            park.uncheckedIcon?.let { markerOptions.icon(BitmapDescriptorFactory.fromResource(it)) }
            val marker = aMap.addMarker(markerOptions)
            marker.`object` = park
            markerList.add(marker)
        }
        if (markerList.size > 0) {
            // Runs the full click path, so onMarkerClick is reported for the first park too. With
            // no parks, nothing is selected and lastMarker stays null.
            onMarkerClickListener.invoke(markerList[0])
        }
    }

    fun clearAllMarkers() {
        // Removes the markers from the map but leaves them in markerList until the next addMarkers
        // clears it.
        markerList.forEach { it.remove() }
    }

    fun onDestroy() {
        mapView.onDestroy()
    }

    fun onResume() {
        mapView.onResume()
    }

    fun onPause() {
        mapView.onPause()
    }

    fun onSaveInstanceState(outState: Bundle) {
        mapView.onSaveInstanceState(outState)
    }

    fun setOnParkMapListener(parkMapListener: OnParkMapListener) {
        this.onParkMapListener = parkMapListener
    }

    /** Back to the member's last position ((0, 0) before the first fix). */
    fun locate() {
        moveTo(centerLatLng)
    }
}
