/*
 * Builds the Directions request URL for a route through an ordered list of points. A caller fills
 * a Builder and calls build(). The new Routing copies the travel mode, points and key from the
 * builder and passes the listener to its parent's constructor. constructURL() reads only those
 * copied fields.
 */
package com.telvatro.consumerapp.map.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;

/**
 * A route request through the given waypoints (the first is the origin, the last the destination),
 * sent to the Directions web API, or to the consumerapp.server setting when it is set.
 */
public class Routing extends AbstractRouting {

    private final TravelMode travelMode;
    /**
     * This is the same list the builder held. Index 0 is the origin and the last index is the
     * destination, so at least one point is needed; a single point gives the same origin and
     * destination.
     */
    private final List<LatLng> waypoints;
    private final String key;

    private Routing(Builder builder) {
        super(builder.listener);
        this.travelMode = builder.travelMode;
        this.waypoints = builder.waypoints;
        this.key = builder.key;
    }

    @Override
    protected String constructURL() {
        // The server property must end with a slash, because the path is appended to it directly.
        StringBuilder url = new StringBuilder(System.getProperty("consumerapp.server", "https://maps.googleapis.com/") + "maps/api/directions/json?");
        LatLng origin = waypoints.get(0);
        LatLng destination = waypoints.get(waypoints.size() - 1);
        url.append("origin=").append(origin.latitude).append(',').append(origin.longitude);
        url.append("&destination=").append(destination.latitude).append(',').append(destination.longitude);
        // Only the points between the first and last become waypoints. With A, B, C, D the loop
        // runs for i = 1 and 2 and adds "&waypoints=B.lat,B.lng%7CC.lat,C.lng", where %7C is the
        // URL-encoded pipe. With two points the loop does not run.
        for (int i = 1; i < waypoints.size() - 1; i++) {
            url.append(i == 1 ? "&waypoints=" : "%7C").append(waypoints.get(i).latitude).append(',').append(waypoints.get(i).longitude);
        }
        url.append("&mode=").append(travelMode.getValue());
        url.append("&key=").append(key);
        return url.toString();
    }

    /**
     * Collects the request's settings; build() makes the task, execute() runs it.
     */
    public static class Builder {
        /**
         * This is used when travelMode() is never called.
         */
        private TravelMode travelMode = TravelMode.DRIVING;
        private RoutingListener listener;
        private List<LatLng> waypoints;
        private String key;

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... points) {
            // Arrays.asList wraps the varargs array as a fixed-size list. Calling this with no
            // points gives an empty list, and constructURL() then fails on get(0).
            this.waypoints = Arrays.asList(points);
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
