package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The object the server sends for a date, {"date": "yyyy-MM-dd HH:mm:ss", ...}. Serializable
 * because the plans that hold it travel in a Bundle.
 */
public class ServerDate implements Serializable {

    @SerializedName("date")
    @Expose
    private String date;

    public String getDate() {
        return date;
    }
}
