package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the service catalogue: the problems with their sub-problems and price charts.
 * Cached as JSON under problemModel.
 */
public class ProblemModel {

    @SerializedName("data")
    @Expose
    private List<Problem> data;

    public List<Problem> getData() {
        return data;
    }
}
