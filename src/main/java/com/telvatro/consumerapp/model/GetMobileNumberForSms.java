package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the numbers that receive the new-ticket SMS, in data.configValues.
 */
public class GetMobileNumberForSms {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("configValues")
        @Expose
        private List<String> configValues;

        public List<String> getConfigValues() {
            return configValues;
        }
    }
}
