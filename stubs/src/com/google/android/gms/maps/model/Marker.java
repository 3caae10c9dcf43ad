// Stand-in for Google Maps' Marker: a point on the map with a rotation and a visibility.
package com.google.android.gms.maps.model;

/**
 * A marker on a map.
 */
public final class Marker {

    private LatLng position;
    private float rotation;
    private boolean visible = true;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
