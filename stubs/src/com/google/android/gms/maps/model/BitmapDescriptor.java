// Stand-in for Google Maps' BitmapDescriptor: the plain map draws no markers, so the image is not
// kept.
package com.google.android.gms.maps.model;

/**
 * A marker image.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
