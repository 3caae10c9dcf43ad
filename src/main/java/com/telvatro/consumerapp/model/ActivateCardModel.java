package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a validated card: data holds the card's details.
 */
public class ActivateCardModel {

    @SerializedName("data")
    @Expose
    private CardDetails data;

    public CardDetails getData() {
        return data;
    }
}
