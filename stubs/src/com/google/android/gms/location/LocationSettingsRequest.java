// Stand-in for Google Play services' LocationSettingsRequest: the stand-in's settings check looks
// only at whether the GPS provider is on, so the request carries nothing.
package com.google.android.gms.location;

/**
 * The location settings a caller needs.
 */
public class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    /**
     * Builds a request; its options do not change the stand-in's check.
     */
    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
