// Stand-in for AMap's Marker (com.amap.api.maps.model): a point on the map with an icon and an attached object.
// Its map draws it and reports taps on it.
package com.amap.api.maps.model;

public final class Marker {

    /** What a marker needs of its map: redraw, raise, take away. */
    public interface Owner {
        void invalidate();

        void toTop(Marker marker);

        void remove(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private Object object;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.invalidate();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.invalidate();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setToTop() {
        owner.toTop(this);
    }

    public void remove() {
        owner.remove(this);
    }
}
