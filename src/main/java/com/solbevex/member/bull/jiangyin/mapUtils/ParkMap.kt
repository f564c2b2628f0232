/*
 * Wraps an AMap TextureMapView to show park markers, follow the device location and report where
 * the camera settles. The init block hides zoom buttons, turns on the location dot and registers
 * location, camera and marker-click listeners; these update centerLatLng, dragLatLng and the
 * selected marker, and pass events to the OnParkMapListener. addMarkers rebuilds markerList and
 * selects its first marker through the same click handler, which swaps each ParkVO's unchecked and
 * checked icons. The host screen must forward its lifecycle calls, which go straight to mapView.
 */
package com.solbevex.member.bull.jiangyin.mapUtils

import android.location.Location
import android.os.Bundle
import android.os.Handler
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.solbevex.member.bull.jiangyin.R
import com.solbevex.member.bull.jiangyin.vo.ParkVO

class ParkMap(private val mapView: TextureMapView) {


    private val aMap = mapView.map
    /**
     * Holds markers in the order addMarker created them; addMarkers empties it first, and index 0
     * is selected automatically.
     */
    val markerList: MutableList<Marker> = mutableListOf()

    //中心点
    var centerLatLng = LatLng(0.0, 0.0)

    //拖动地图卡片跟随移动的地址信息
    var dragLatLng = LatLng(0.0, 0.0)
        private set

    private val uiSettings: UiSettings = aMap.uiSettings

    //记录上一个被点击的位置
    private var lastMarker: Marker? = null

    /**
     * Deselects the previous marker, selects the clicked one, then notifies the listener, all
     * under the instance lock so lastMarker and the icons change together; returning true tells
     * AMap the click is handled.
     */
    val onMarkerClickListener = { marker: Marker ->
        synchronized(this@ParkMap) {
            checkMarker(lastMarker, false)
            checkMarker(marker, true)
            lastMarker = marker
            onParkMapListener?.onMarkerClick(marker)
        }
        true
    }

    init {
        uiSettings.isZoomControlsEnabled = false // 不显示缩放按钮
        setLocationStyle()
        aMap.setOnMyLocationChangeListener(object :AMap.OnMyLocationChangeListener{
            override fun onMyLocationChange(location: Location?) {
                location!!.apply {
                    centerLatLng = LatLng(this.latitude, this.longitude)
                }
                // Only the first fix recenters the camera and reports the location; later fixes
                // just refresh centerLatLng.
                if (!hasFirstMoved) {
                    hasFirstMoved = true
                    moveTo(centerLatLng)
                    onParkMapListener?.onLocationChanged(centerLatLng)
                }
            }

        })
        aMap.setOnCameraChangeListener(object :AMap.OnCameraChangeListener{
            override fun onCameraChange(position: CameraPosition?) {
            }

            // Fires when any camera move ends, including the animation from moveTo, so the
            // listener may get onLocationChanged twice after the first fix; a null position
            // reports the previous dragLatLng again.
            override fun onCameraChangeFinish(position: CameraPosition?) {
                position?.apply {
                    dragLatLng = LatLng(this.target.latitude, this.target.longitude)
                }
                onParkMapListener?.onLocationChanged(dragLatLng)
            }

        })
        aMap.setOnMarkerClickListener(onMarkerClickListener)
    }

    /**
     * Does nothing if the marker is null, carries no ParkVO, or the ParkVO lacks either icon;
     * selecting also raises the marker above the others.
     */
    private fun checkMarker(marker: Marker?, isSelected: Boolean) {
        marker ?: return
        val data = marker.`object` as ParkVO? ?: return
        data.uncheckedIcon ?: return
        data.checkedIcon ?: return
        if (isSelected) {
            marker.setToTop()
            marker.setIcon(BitmapDescriptorFactory.fromResource(data.checkedIcon!!))
        } else {
            marker.setIcon(BitmapDescriptorFactory.fromResource(data.uncheckedIcon!!))
        }
    }

    fun moveTo(latLng: LatLng) {
        moveTo(latLng.latitude, latLng.longitude)
    }

    /**
     * Animates after 100 ms on a Handler bound to the calling thread's Looper, always at zoom 15.
     */
    fun moveTo(lat: Double, lng: Double) {
        Handler().postDelayed({
            aMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        lat, lng
                    ), 15f
                )
            )
        }, 100)
    }

    /**
     * Its false initializer runs after the init block in declaration order; the location listener
     * reads it only in later callbacks.
     */
    private var hasFirstMoved = false


    private fun setLocationStyle() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(5)
        myLocationStyle.showMyLocation(true)
        myLocationStyle.strokeColor(android.graphics.Color.parseColor("#FF4A90E2"))// 设置定位蓝点精度圆圈的边框颜色
        myLocationStyle.radiusFillColor(android.graphics.Color.parseColor("#334A90E2"))// 设置定位蓝点精度圆圈的填充颜色
        myLocationStyle.strokeWidth(1f)
        // Replaces the default location dot with the app's own drawable.
        val icon = BitmapDescriptorFactory.fromResource(R.drawable.map_location)
        myLocationStyle.myLocationIcon(icon)
        aMap.myLocationStyle = myLocationStyle
        aMap.isMyLocationEnabled = true
    }

    /**
     * Does not remove earlier markers from the map; call clearAllMarkers first, since it removes
     * only what markerList still holds.
     */
    fun addMarkers(parks: List<ParkVO>) {
        lastMarker = null
        markerList.clear()
        parks.forEach {
            addMarker(it)
        }
        // With an empty list nothing is selected and onMarkerClick is not called.
        if (markerList.size > 0) {
            onMarkerClickListener.invoke(markerList[0])
        }
    }

    private fun addMarker(park: ParkVO) {
        val markerOptions = MarkerOptions()
        // The park's latitude and longitude must be non-null; a park without uncheckedIcon gets
        // AMap's default icon.
        markerOptions.position(LatLng(park.latitude!!, park.longitude!!))
        park.uncheckedIcon?.apply {
            val icon = BitmapDescriptorFactory.fromResource(this)
            markerOptions.icon(icon)
        }
        val marker = aMap.addMarker(markerOptions)
        // Links the marker to its ParkVO so checkMarker and the listener can read it back.
        marker.`object` = park
        markerList.add(marker)
    }

    //清除Marker
    fun clearAllMarkers() {
        // Removes markers from the map but leaves them in markerList until the next addMarkers.
        markerList.forEach {
            it.remove()
        }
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

    /**
     * One listener at a time; each set replaces it, and events before the first set are dropped.
     */
    private var onParkMapListener: OnParkMapListener? = null
    fun setOnParkMapListener(parkMapListener: OnParkMapListener) {
        this.onParkMapListener = parkMapListener
    }

    fun locate(){
        moveTo(centerLatLng)
    }

    companion object {
        const val TAG = "ParkMap"
    }
}
