// Stand-in for Google Maps' OnMapReadyCallback.
package com.google.android.gms.maps;

/**
 * Receives the map of a SupportMapFragment once it is ready.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
