// Stand-in for Google Play services' LocationSettingsStates: the project reads none of the
// states, so it holds none.
package com.google.android.gms.location;

/**
 * The state of the location settings at the time of a check.
 */
public class LocationSettingsStates {

    LocationSettingsStates() {
    }
}
