/*
 * Receives each location fix, or a failure message, from the location service.
 */
package com.telvatro.consumerapp.map.interfaces;

import android.location.Location;

public interface FetchLocationListener {
    void sendLocation(Location location);

    void sendLocationFailure(String msg);
}
