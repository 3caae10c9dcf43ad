package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the cancellation reasons (the last one is "Other"), and the answer to a
 * cancellation. Screens also fill one by hand, so data starts as an empty list and Reason is an
 * inner class made with model.new Reason().
 */
public class ServiceCancellationReasonModel {

    @SerializedName("data")
    @Expose
    private List<Reason> data = new ArrayList<>();

    public List<Reason> getData() {
        return data;
    }

    public class Reason {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
