// Stand-in for Google Play services' ConnectionResult: the stand-in client never fails to connect,
// so this is only the type that OnConnectionFailedListener names.
package com.google.android.gms.common;

/**
 * The outcome of a failed connection; the stand-in never makes one.
 */
public class ConnectionResult {
}
