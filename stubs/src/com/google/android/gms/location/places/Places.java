// Stand-in for Google Play services' Places: the tokens of the place APIs a client asks for.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

/**
 * The place API tokens.
 */
public final class Places {

    public static final Api GEO_DATA_API = new Api();
    public static final Api PLACE_DETECTION_API = new Api();

    private Places() {
    }
}
