// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (the stand-in never
// throws it; the project's callers catch it).
package com.google.android.gms.common;

/**
 * Says that Play services is missing on the device; errorCode is the status to show.
 */
public class GooglePlayServicesNotAvailableException extends Exception {

    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
