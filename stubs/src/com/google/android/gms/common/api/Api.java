// Stand-in for Google Play services' Api: a token naming an API that a GoogleApiClient asks for.
package com.google.android.gms.common.api;

/**
 * Names an API added to a GoogleApiClient; the stand-in client serves every API without it.
 */
public final class Api {
}
