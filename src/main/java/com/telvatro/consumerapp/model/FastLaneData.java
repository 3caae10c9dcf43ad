package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a vehicle lookup by registration number; status "T" means the vehicle was found
 * and data is handed on to the registration details screen in a Bundle.
 */
public class FastLaneData {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * No screen here reads its members; it is only carried on.
     */
    public static class Data implements Serializable {
    }
}
