// Stand-in for Google Play services' GooglePlayServicesRepairableException (the stand-in never
// throws it; the project's callers catch it).
package com.google.android.gms.common;

/**
 * Says that Play services needs an update or repair; the status code picks the dialog to show.
 */
public class GooglePlayServicesRepairableException extends Exception {

    private final int connectionStatusCode;

    public GooglePlayServicesRepairableException(int connectionStatusCode) {
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
