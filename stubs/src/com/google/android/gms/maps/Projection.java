// Stand-in for Google Maps' Projection: maps screen pixels to points around the camera target,
// with Web Mercator's scale at the camera's zoom and latitude (256 pixels span the world at zoom 0).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts between the map view's pixels and the earth for one camera position.
 */
public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * The point under a pixel of the map view; the view's centre is the camera target.
     */
    public LatLng fromScreenLocation(Point point) {
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, camera.zoom));
        double latitude = camera.target.latitude
                - (point.y - height / 2.0) * degreesPerPixel * Math.cos(Math.toRadians(camera.target.latitude));
        return new LatLng(latitude, camera.target.longitude + (point.x - width / 2.0) * degreesPerPixel);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)),
                fromScreenLocation(new Point(width, 0))));
    }
}
