package com.telvatro.consumerapp.retrofit;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a map of any values into the String form fields that RestService sends. Retrofit refuses
 * null field values, so a null value is sent as "".
 */
public class RetrofitFieldMap {

    private final HashMap params;

    public RetrofitFieldMap(HashMap params) {
        this.params = params;
    }

    public HashMap<String, String> getParams() {
        HashMap<String, String> fields = new HashMap<>();
        for (Object entry : params.entrySet()) {
            Map.Entry field = (Map.Entry) entry;
            Object value = field.getValue();
            fields.put(String.valueOf(field.getKey()), value == null ? "" : String.valueOf(value));
        }
        return fields;
    }
}
