/*
 * Maps a reverse geocoding answer so callers can check the status and then read each result's
 * address parts by type and its coordinates.
 */
package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a reverse geocoding answer in the Geocoding web API's shape: status "OK" and the
 * results, each with its address components and its location.
 */
public class LatLongToAddressResponse {

    /**
     * Compare this with "OK" before reading results.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * This is null when the key is absent, so check it before taking the first result.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results;

    public String getStatus() {
        return status;
    }

    public List<Result> getResults() {
        return results;
    }

    public static class Result {

        /**
         * Maps the snake_case JSON key to a camelCase field.
         */
        @SerializedName("address_components")
        @Expose
        private List<AddressComponent> addressComponents;
        @SerializedName("geometry")
        @Expose
        private Geometry geometry;

        public List<AddressComponent> getAddressComponents() {
            return addressComponents;
        }

        public Geometry getGeometry() {
            return geometry;
        }
    }

    /**
     * types holds names such as "route", "administrative_area_level_1" and
     * "administrative_area_level_2".
     */
    public static class AddressComponent {

        @SerializedName("long_name")
        @Expose
        private String longName;
        /**
         * One component can carry several types, such as ["locality", "political"], so match with
         * contains rather than by the first entry.
         */
        @SerializedName("types")
        @Expose
        private List<String> types;

        public String getLongName() {
            return longName;
        }

        public List<String> getTypes() {
            return types;
        }
    }

    public static class Geometry {

        @SerializedName("location")
        @Expose
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {

        /**
         * These are primitive doubles, so a missing lat or lng reads as 0.0 rather than null.
         */
        @SerializedName("lat")
        @Expose
        private double lat;
        @SerializedName("lng")
        @Expose
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
