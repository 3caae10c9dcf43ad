// Stand-in for Google Play services' SettingsApi: the settings are satisfied when the GPS provider
// is on; otherwise the user is sent to the system location settings.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Checks the device's location settings.
 */
public class SettingsApi {

    /** LocationSettingsStatusCodes.SUCCESS. */
    private static final int SUCCESS = 0;
    /** LocationSettingsStatusCodes.RESOLUTION_REQUIRED. */
    private static final int RESOLUTION_REQUIRED = 6;

    SettingsApi() {
    }

    /**
     * Answers SUCCESS when GPS is on, else RESOLUTION_REQUIRED with the location settings screen
     * as the resolution.
     */
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager locationManager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        Status status;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            status = new Status(SUCCESS, "Location settings are satisfied", null);
        } else {
            status = new Status(RESOLUTION_REQUIRED, "Location is off",
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        return new PendingResult<>(new LocationSettingsResult(status));
    }
}
