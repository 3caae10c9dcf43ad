package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the mechanic assigned to a ticket. It travels to the tracking screen in a
 * Bundle, so it is Serializable; the position is replaced by the latest one before that.
 */
public class ServicePersonalDetail implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * onlineWithRegNum is the registration number of the vehicle the mechanic drives.
     */
    public static class Data implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("onlineWithRegNum")
        @Expose
        private String onlineWithRegNum;
        @SerializedName("latitude")
        @Expose
        private Double latitude;
        @SerializedName("longitude")
        @Expose
        private Double longitude;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOnlineWithRegNum() {
            return onlineWithRegNum;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }
    }
}
