/*
 * Fetches a Directions JSON answer over HttpURLConnection and turns it into Route objects that
 * hold the decoded path, the total distance and the total duration. Any network or JSON failure,
 * and any status other than OK, is raised as RouteException.
 */
package com.telvatro.consumerapp.map.model;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a Directions answer from its address: status, and for each of routes[] the decoded
 * overview_polyline.points with the sums of legs[].distance.value (m) and legs[].duration.value (s).
 */
public class GoogleParser implements Parser {

    private final String feedUrl;

    public GoogleParser(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    @Override
    public List<Route> parse() throws RouteException {
        try {
            // read() blocks, so parse must run off the main thread, as AbstractRouting does.
            JSONObject answer = new JSONObject(read());
            String status = answer.getString("status");
            if (!"OK".equals(status)) {
                // The message joins the status and error_message; optString gives "" when
                // error_message is absent.
                throw new RouteException(status + ": " + answer.optString("error_message"));
            }
            List<Route> routes = new ArrayList<>();
            JSONArray jsonRoutes = answer.getJSONArray("routes");
            for (int i = 0; i < jsonRoutes.length(); i++) {
                JSONObject jsonRoute = jsonRoutes.getJSONObject(i);
                JSONArray legs = jsonRoute.getJSONArray("legs");
                int distance = 0;
                int duration = 0;
                // The sums cover every leg, so legs of 1200 m and 800 m make a route of 2000 m.
                for (int j = 0; j < legs.length(); j++) {
                    distance += legs.getJSONObject(j).getJSONObject("distance").getInt("value");
                    duration += legs.getJSONObject(j).getJSONObject("duration").getInt("value");
                }
                routes.add(new Route(decode(jsonRoute.getJSONObject("overview_polyline").getString("points")), distance, duration));
            }
            return routes;
        } catch (IOException | JSONException e) {
            throw new RouteException(e.getMessage());
        }
    }

    private String read() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Decodes an encoded polyline: each coordinate is the difference from the previous one in 1e-5
     * degrees, zigzag-signed and written in 5-bit groups offset by 63.
     */
    private static List<LatLng> decode(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0;
                int result = 0;
                int b;
                do {
                    // Each character minus 63 gives six bits: the low five are data and 0x20 means
                    // another group follows.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zigzag sign: an odd result is negative, so 3 gives -2 and 4 gives 2.
                value[k] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += value[0];
            lng += value[1];
            // The running sums are in 1e-5 degrees, so 3850000 becomes 38.5.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
