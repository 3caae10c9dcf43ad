/*
 * Maps the latest-location answer to a latitude and longitude pair held under data.
 */
package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the mechanic's last known position on a ticket.
 */
public class MechanicLatestLocation {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * These are boxed Doubles that are null when absent, so check both before building a map
         * position from them.
         */
        @SerializedName("locationLat")
        @Expose
        private Double locationLat;
        @SerializedName("locationLong")
        @Expose
        private Double locationLong;

        public Double getLocationLat() {
            return locationLat;
        }

        public Double getLocationLong() {
            return locationLong;
        }
    }
}
