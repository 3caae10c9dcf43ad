/*
 * Maps the plan catalogue and lets each plan entry be written to and read from a Parcel. Gson
 * fills Data through its fields. The Parcel constructor and writeToParcel carry the same four
 * fields in the same order, and the two must stay matched.
 */
package com.telvatro.consumerapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the plans on sale. Each Data goes to the plan list screen in a Bundle, so it is
 * Parcelable.
 */
public class PlanListModel {

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * roadsideServices and valueAddedServices read like "Towing|yes,Fuel delivery|2".
     */
    public static class Data implements Parcelable {

        /**
         * Android finds this public static final field by its name CREATOR to rebuild a Data from
         * a Parcel, so renaming it or making it non-static breaks unparcelling.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @SerializedName("displayName")
        @Expose
        private String displayName;
        @SerializedName("price")
        @Expose
        private Integer price;
        @SerializedName("roadsideServices")
        @Expose
        private String roadsideServices;
        @SerializedName("valueAddedServices")
        @Expose
        private String valueAddedServices;

        /**
         * This reads the fields in exactly the order writeToParcel writes them: name, price,
         * roadside, value-added. Changing one order without the other mixes the values up.
         */
        private Data(Parcel in) {
            displayName = in.readString();
            // readValue pairs with writeValue, which records a null marker, so a null price comes
            // back as null instead of failing as readInt would.
            price = (Integer) in.readValue(Integer.class.getClassLoader());
            roadsideServices = in.readString();
            valueAddedServices = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(displayName);
            dest.writeValue(price);
            dest.writeString(roadsideServices);
            dest.writeString(valueAddedServices);
        }

        @Override
        public int describeContents() {
            // This returns 0 because the parcel holds no file descriptors.
            return 0;
        }

        public String getDisplayName() {
            return displayName;
        }

        public Integer getPrice() {
            return price;
        }

        /**
         * The text is returned raw, and splitting it on commas and pipes is left to callers.
         */
        public String getRoadsideServices() {
            return roadsideServices;
        }

        public String getValueAddedServices() {
            return valueAddedServices;
        }
    }
}
