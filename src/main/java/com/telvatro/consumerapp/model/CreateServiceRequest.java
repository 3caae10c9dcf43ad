package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a created service request; id is the new ticket's id.
 */
public class CreateServiceRequest {

    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
