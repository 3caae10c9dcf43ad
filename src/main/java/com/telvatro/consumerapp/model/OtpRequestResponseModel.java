package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a one-time code request; data.otpId names the code that was sent and goes back
 * with the typed code.
 */
public class OtpRequestResponseModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("otpId")
        @Expose
        private String otpId;

        public String getOtpId() {
            return otpId;
        }
    }
}
