// Stand-in for Fabric, the crash reporting kit loader: there is no reporting service, so it does
// nothing.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts crash reporting kits.
 */
public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
    }
}
