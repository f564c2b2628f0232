// Stand-in for AMap's TextureMapView (com.amap.api.maps): a view holding an AMap. It draws a plain ground, the
// markers' icons at their points and the my-location dot; a tap reports the marker under it (else the map), a
// drag moves the camera.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.List;

public class TextureMapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing here, while the SDK's view must be given onCreate,
     * onResume, onPause and onDestroy to run its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.stopLocating();
    }

    /** The icon's bounds for a marker at point p, anchored at the icon's bottom centre (the SDK's default). */
    private Rect bounds(Drawable icon, Point p) {
        int w = icon != null ? icon.getIntrinsicWidth() : 0;
        int h = icon != null ? icon.getIntrinsicHeight() : 0;
        if (w <= 0 || h <= 0) w = h = Math.round(32 * getResources().getDisplayMetrics().density);
        return new Rect(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    private Drawable drawable(BitmapDescriptor descriptor) {
        return descriptor == null ? null : getContext().getResources().getDrawable(descriptor.getResourceId(), null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One flat colour is painted where the SDK's view draws map tiles.
        canvas.drawColor(Color.rgb(0xEE, 0xF0, 0xE6));
        Projection projection = map.getProjection();
        for (Marker marker : map.getMapScreenMarkers()) {
            Drawable icon = drawable(marker.getIcon());
            Rect r = bounds(icon, projection.toScreenLocation(marker.getPosition()));
            if (icon != null) {
                icon.setBounds(r);
                icon.draw(canvas);
            } else {
                paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), r.width() / 3f, paint);
            }
        }
        Location location = map.getMyLocation();
        MyLocationStyle style = map.getMyLocationStyle();
        // The accuracy circle gets a fixed radius, twice the dot's, and no outline, so strokeColor
        // and strokeWidth go unused; the SDK sizes this circle by the location's accuracy and
        // strokes it.
        if (map.isMyLocationEnabled() && location != null && style.isMyLocationShowing()) {
            Point p = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            float radius = 8 * getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, radius * 2, paint);
            Drawable icon = drawable(style.getMyLocationIcon());
            if (icon != null) {
                icon.setBounds(p.x - icon.getIntrinsicWidth() / 2, p.y - icon.getIntrinsicHeight() / 2,
                        p.x + icon.getIntrinsicWidth() / 2, p.y + icon.getIntrinsicHeight() / 2);
                icon.draw(canvas);
            } else {
                paint.setColor(Color.rgb(0x4A, 0x90, 0xE2));
                canvas.drawCircle(p.x, p.y, radius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag and a tap are read here; the SDK's map also zooms on a pinch or a
        // double tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop && map.getUiSettings().isScrollGesturesEnabled()) {
                    dragging = true;
                }
                if (dragging) {
                    map.onDrag(dx, dy, false);
                    downX = event.getX();
                    downY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.onDrag(0, 0, true);
                } else {
                    tap(Math.round(event.getX()), Math.round(event.getY()));
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(int x, int y) {
        Projection projection = map.getProjection();
        List<Marker> markers = map.getMapScreenMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (bounds(drawable(marker.getIcon()), projection.toScreenLocation(marker.getPosition())).contains(x, y)) {
                map.onTap(marker, marker.getPosition());
                return;
            }
        }
        map.onTap(null, projection.fromScreenLocation(new Point(x, y)));
    }
}
