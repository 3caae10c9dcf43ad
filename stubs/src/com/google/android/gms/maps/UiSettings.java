// Stand-in for Google Maps' UiSettings: the plain map view has no gestures or zoom controls, so
// these settings change nothing.
package com.google.android.gms.maps;

/**
 * The map's user interface settings.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
