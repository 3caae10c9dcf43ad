/*
 * Maps the sign-in or registration answer into a Data object holding the session token and user
 * id, the customer's profile, and lists of addresses and vehicles. Only Gson sets these fields,
 * since no setters exist. @Expose only takes effect with a Gson built by
 * excludeFieldsWithoutExposeAnnotation(). The plain Gson used for the cache reads and writes every
 * non-transient field either way, so a field added here without @Expose still goes into the cached
 * JSON.
 */
package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a signed-in user: the session (authToken, authUserId), the customer, addresses
 * and vehicles. The whole body is cached as JSON under ALL_USER_RELATED_INFO and read back with a
 * plain Gson.
 */
public class LogInRegisterResponseModel {

    /**
     * This is null when the body lacks data, and every other value is reached through it, so check
     * it first.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("authToken")
        @Expose
        private String authToken;
        /**
         * This is boxed and null when absent; unboxing it unchecked throws.
         */
        @SerializedName("authUserId")
        @Expose
        private Integer authUserId;
        @SerializedName("customer")
        @Expose
        private Customer customer;
        /**
         * The key is singular but holds a list, which may be empty or null, so check it before
         * taking the first entry.
         */
        @SerializedName("address")
        @Expose
        private List<Address> address;
        @SerializedName("vehicles")
        @Expose
        private List<Vehicle> vehicles;

        public String getAuthToken() {
            return authToken;
        }

        public Integer getAuthUserId() {
            return authUserId;
        }

        public Customer getCustomer() {
            return customer;
        }

        public List<Address> getAddress() {
            return address;
        }

        public List<Vehicle> getVehicles() {
            return vehicles;
        }
    }

    public static class Customer {

        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("customerUuid")
        @Expose
        private String customerUuid;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCustomerUuid() {
            return customerUuid;
        }
    }

    /**
     * city and state are ids of the reference-data tables.
     */
    public static class Address {

        @SerializedName("addressLine1")
        @Expose
        private String addressLine1;
        @SerializedName("addressLine2")
        @Expose
        private String addressLine2;
        /**
         * These are boxed ids that are null when absent. Turning them into names needs the
         * reference-data tables, which this class does not hold.
         */
        @SerializedName("city")
        @Expose
        private Integer city;
        @SerializedName("state")
        @Expose
        private Integer state;
        @SerializedName("postalCode")
        @Expose
        private String postalCode;

        public String getAddressLine1() {
            return addressLine1;
        }

        public String getAddressLine2() {
            return addressLine2;
        }

        public Integer getCity() {
            return city;
        }

        public Integer getState() {
            return state;
        }

        public String getPostalCode() {
            return postalCode;
        }
    }

    public static class Vehicle {

        /**
         * All vehicle ids are boxed Integers. They are null when absent and compare by value only
         * with equals or after unboxing.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("makeId")
        @Expose
        private Integer makeId;
        @SerializedName("modelId")
        @Expose
        private Integer modelId;
        @SerializedName("variantId")
        @Expose
        private Integer variantId;
        /**
         * The names come next to makeId and modelId, so showing a vehicle needs no lookup of its
         * ids.
         */
        @SerializedName("makeName")
        @Expose
        private String makeName;
        @SerializedName("modelName")
        @Expose
        private String modelName;
        @SerializedName("fuelType")
        @Expose
        private String fuelType;
        @SerializedName("registrationNo")
        @Expose
        private String registrationNo;
        /**
         * This is a ServerDate, so its text must still be parsed by the caller.
         */
        @SerializedName("registrationDate")
        @Expose
        private ServerDate registrationDate;

        public Integer getId() {
            return id;
        }

        public Integer getMakeId() {
            return makeId;
        }

        public Integer getModelId() {
            return modelId;
        }

        public Integer getVariantId() {
            return variantId;
        }

        public String getMakeName() {
            return makeName;
        }

        public String getModelName() {
            return modelName;
        }

        public String getFuelType() {
            return fuelType;
        }

        public String getRegistrationNo() {
            return registrationNo;
        }

        public ServerDate getRegistrationDate() {
            return registrationDate;
        }
    }
}
