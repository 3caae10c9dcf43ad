// Stand-in for Google Play services' LocationServices: the entry points of the location APIs.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * The location API token and its fused location and settings parts.
 */
public final class LocationServices {

    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }
}
