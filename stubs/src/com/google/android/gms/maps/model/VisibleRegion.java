// Stand-in for Google Maps' VisibleRegion: the part of the map the view shows.
package com.google.android.gms.maps.model;

/**
 * The visible part of the map as a box.
 */
public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
