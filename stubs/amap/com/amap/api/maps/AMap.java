// Stand-in for AMap's AMap (com.amap.api.maps): the map's camera, markers, listeners and my-location layer.
// My-location takes its fixes from Android's LocationManager (GPS and network providers, at the style's interval;
// the last known fix first). Camera changes report onCameraChange at once and onCameraChangeFinish from the main
// looper, as the SDK's animation end does.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final TextureMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10f);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;

    private OnMyLocationChangeListener onMyLocationChangeListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;

    private final Marker.Owner owner = new Marker.Owner() {
        @Override
        public void invalidate() {
            view.invalidate();
        }

        @Override
        public void toTop(Marker marker) {
            if (markers.remove(marker)) markers.add(marker);
            view.invalidate();
        }

        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
            view.invalidate();
        }
    };

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.invalidate();
        final CameraPosition position = camera;
        if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(position);
        handler.post(() -> {
            if (onCameraChangeListener != null) onCameraChangeListener.onCameraChangeFinish(position);
        });
    }

    public void animateCamera(CameraUpdate update) {
        // Moves at once, unlike the SDK's animateCamera, which animates the camera over a
        // duration; listeners still get onCameraChange now and onCameraChangeFinish once the main
        // looper runs the posted task.
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers on the map, the top one last. */
    public List<Marker> getMapScreenMarkers() {
        // Every added marker is listed, whether on screen or not, unlike the SDK, which lists only
        // the markers inside the visible area of the map.
        return new ArrayList<>(markers);
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (myLocationEnabled) {
            stopLocating();
            startLocating();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (enabled) startLocating();
        else stopLocating();
        view.invalidate();
    }

    public Location getMyLocation() {
        return myLocation;
    }

    private LocationManager locationManager() {
        return (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private void startLocating() {
        LocationManager lm = locationManager();
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                if (!lm.getAllProviders().contains(provider)) continue;
                lm.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0f, locationListener, Looper.getMainLooper());
                Location known = lm.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            }
        } catch (SecurityException noPermission) {
            // Without the location permission the SDK reports no position either.
            return;
        }
        if (last != null) {
            final Location first = last;
            handler.post(() -> {
                if (myLocationEnabled && myLocation == null) onFix(first);
            });
        }
    }

    void stopLocating() {
        locationManager().removeUpdates(locationListener);
    }

    private void onFix(Location location) {
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        // Types 0 and 1 locate once; 1 to 4 move the camera to the fix.
        if (type == MyLocationStyle.LOCATION_TYPE_SHOW || type == MyLocationStyle.LOCATION_TYPE_LOCATE) stopLocating();
        // Types 3 and 4 only move the camera here; in the SDK they also rotate the map or the
        // location marker with the device's heading.
        if (type >= MyLocationStyle.LOCATION_TYPE_LOCATE && type <= MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE) {
            moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        view.invalidate();
        if (onMyLocationChangeListener != null) onMyLocationChangeListener.onMyLocationChange(location);
    }

    /** A tap on the view: the top marker under it, else the map. */
    void onTap(Marker marker, LatLng latLng) {
        if (marker != null) {
            if (onMarkerClickListener != null) onMarkerClickListener.onMarkerClick(marker);
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    /** A drag of the view by (dx, dy) pixels; finished when the finger lifts. */
    void onDrag(float dx, float dy, boolean finished) {
        if (!finished) {
            LatLng target = getProjection().fromScreenLocation(
                    new android.graphics.Point(Math.round(view.getWidth() / 2f - dx), Math.round(view.getHeight() / 2f - dy)));
            camera = new CameraPosition(target, camera.zoom);
            view.invalidate();
            if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(camera);
        } else if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChangeFinish(camera);
        }
    }
}
