/*
 * Part of the stub server (stand-in for the Geocoding and Directions web APIs, and for the app's service
 * catalogue and rate card): reverse geocoding to the nearest place of stubs/server/data/places.json, straight-line
 * routes between waypoints, and the problems of stubs/server/data/problems.json for places in the served area.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The place routes. A point is served when a place lies within 50 km of it; routes are driven at 30 km/h.
 */
public class Places {
    private static final double SERVED_RADIUS_M = 50000;
    private static final double SPEED_M_PER_S = 30000 / 3600.0;
    private static final int STEPS_PER_LEG = 5;

    private final JsonArray mPlaces = StubServer.data("places.json").getAsJsonArray();
    private final JsonArray mProblems = StubServer.data("problems.json").getAsJsonArray();

    Places(StubServer server) {
        server.route("GET", "maps/api/geocode/json", this::geocode);
        server.route("GET", "maps/api/directions/json", this::directions);
        server.route("POST", "api/problems", this::problems);
        server.route("GET", "api/rate-card", this::rateCard);
    }

    /** The address of the nearest place, at the asked point (Geocoding answer shape). */
    private Object geocode(StubServer.Call call) {
        double[] point = point(call.param("latlng"));
        if (point == null) {
            return StubServer.map("status", "INVALID_REQUEST", "results", new ArrayList<>());
        }
        JsonObject place = nearest(point);
        if (place == null) {
            return StubServer.map("status", "ZERO_RESULTS", "results", new ArrayList<>());
        }
        List<Object> components = new ArrayList<>();
        components.add(component(place, "route", "route"));
        components.add(component(place, "sublocality", "sublocality_level_1", "sublocality", "political"));
        components.add(component(place, "locality", "locality", "political"));
        components.add(component(place, "city", "administrative_area_level_2", "political"));
        components.add(component(place, "state", "administrative_area_level_1", "political"));
        components.add(component(place, "postalCode", "postal_code"));
        // Unlike the Geocoding API, which can return several results with formatted_address,
        // place_id and more, this stub returns at most one result, holding only address_components
        // and the asked point as its location.
        return StubServer.map("status", "OK", "results", Collections.singletonList(StubServer.map(
                "address_components", components,
                "geometry", StubServer.map("location", StubServer.map("lat", point[0], "lng", point[1])))));
    }

    /** A straight route through origin, waypoints and destination (Directions answer shape). */
    private Object directions(StubServer.Call call) {
        List<double[]> stops = new ArrayList<>();
        stops.add(point(call.param("origin")));
        String waypoints = call.param("waypoints");
        if (waypoints != null && !waypoints.isEmpty()) {
            for (String waypoint : waypoints.split("\\|")) {
                stops.add(point(waypoint));
            }
        }
        stops.add(point(call.param("destination")));
        // The Directions API also accepts addresses and place ids for origin, destination and
        // waypoints. This stub takes only "lat,lng" and answers INVALID_REQUEST for anything else.
        if (stops.contains(null)) {
            return StubServer.map("status", "INVALID_REQUEST", "error_message",
                    "origin, destination and waypoints must be \"lat,lng\"", "routes", new ArrayList<>());
        }
        List<double[]> path = new ArrayList<>();
        List<Object> legs = new ArrayList<>();
        path.add(stops.get(0));
        for (int i = 1; i < stops.size(); i++) {
            double[] from = stops.get(i - 1);
            double[] to = stops.get(i);
            // Unlike the Directions API, which follows roads, this path is a straight line cut
            // into five equal steps per leg. Each leg carries only distance and duration values,
            // and the duration comes from a fixed 30 km/h.
            for (int k = 1; k <= STEPS_PER_LEG; k++) {
                path.add(new double[]{from[0] + (to[0] - from[0]) * k / STEPS_PER_LEG,
                        from[1] + (to[1] - from[1]) * k / STEPS_PER_LEG});
            }
            long metres = Math.round(distance(from, to));
            legs.add(StubServer.map("distance", StubServer.map("value", metres),
                    "duration", StubServer.map("value", Math.round(metres / SPEED_M_PER_S))));
        }
        return StubServer.map("status", "OK", "routes", Collections.singletonList(
                StubServer.map("overview_polyline", StubServer.map("points", encode(path)), "legs", legs)));
    }

    /** The service catalogue (ProblemModel), empty outside the served area. */
    private Object problems(StubServer.Call call) {
        double[] point = point(call.param("latitude") + "," + call.param("longitude"));
        if (point == null) {
            throw new StubServer.Failure(400, 400, "Your location is needed to list the services.");
        }
        return StubServer.map("data", nearest(point) == null ? new JsonArray() : mProblems);
    }

    /** The price chart of every sub-service of the catalogue. */
    private Object rateCard(StubServer.Call call) {
        List<Object> rates = new ArrayList<>();
        for (JsonElement problem : mProblems) {
            for (JsonElement element : problem.getAsJsonObject().getAsJsonArray("subProblems")) {
                JsonObject sub = element.getAsJsonObject();
                rates.add(StubServer.map("serviceFeatureId", sub.get("serviceFeatureId"), "name", sub.get("name"),
                        "priceChart", sub.get("priceChart")));
            }
        }
        return StubServer.map("data", rates);
    }

    private JsonObject nearest(double[] point) {
        JsonObject best = null;
        double bestDistance = SERVED_RADIUS_M;
        for (JsonElement element : mPlaces) {
            JsonObject place = element.getAsJsonObject();
            double d = distance(point, new double[]{place.get("lat").getAsDouble(), place.get("lng").getAsDouble()});
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    private static Object component(JsonObject place, String key, String... types) {
        return StubServer.map("long_name", place.get(key).getAsString(), "types", types);
    }

    /** "lat,lng" as two numbers, or null. */
    private static double[] point(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Encoded polyline: each coordinate's change in 1e-5 degrees, zigzag-signed, in 5-bit groups plus 63. */
    private static String encode(List<double[]> path) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : path) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }
}
