// Stand-in for Google Play services' PlaceAutocomplete: the place picker is whatever activity
// answers ACTION_PICK_PLACE; it returns the place as the extras "name", "latitude", "longitude".
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Builds the place search Intent and reads the picked place from its result.
 */
public final class PlaceAutocomplete {

    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    /** CommonStatusCodes.ERROR, the status of a search that ended with an error. */
    private static final int ERROR = 13;

    private PlaceAutocomplete() {
    }

    /**
     * The place picked, from the result Intent's extras.
     */
    public static Place getPlace(Context context, Intent intent) {
        return new Place(intent.getStringExtra(EXTRA_NAME), new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0),
                intent.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    /**
     * The status of a search that ended with an error.
     */
    public static Status getStatus(Context context, Intent intent) {
        return new Status(ERROR, "Place search failed", null);
    }

    /**
     * Builds the Intent that starts the place search.
     */
    public static class IntentBuilder {

        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException,
                GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE).putExtra(EXTRA_MODE, mode);
        }
    }
}
