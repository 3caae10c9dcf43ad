// Stand-in for Google Maps' Polyline: a line kept in its map's list until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A line on a map.
 */
public final class Polyline {

    private final List<Polyline> mapPolylines;
    private final List<LatLng> points;

    /**
     * A line on the map whose lines are mapPolylines; the map adds it there.
     */
    public Polyline(List<Polyline> mapPolylines, List<LatLng> points) {
        this.mapPolylines = mapPolylines;
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        mapPolylines.remove(this);
    }
}
