/*
 * Maps the customer-plans answer into CustomerPlan entries. Each entry names a card, a vehicle
 * registration, plan dates and the covered services with their usage counts. Only Gson fills these
 * fields, since no setters exist.
 */
package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for the customer's plans, one per card and vehicle. Cached as JSON under
 * customerPlan; a CustomerPlan travels in a Bundle, so it and its parts are Serializable.
 */
public class CustomerPlanModel {

    /**
     * This is null when the body has no data key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<CustomerPlan> data;

    public List<CustomerPlan> getData() {
        return data;
    }

    /**
     * cardStatus is "Active" or "Forthcoming".
     */
    public static class CustomerPlan implements Serializable {

        @SerializedName("registrationNumber")
        @Expose
        private String registrationNumber;
        @SerializedName("cardNumber")
        @Expose
        private String cardNumber;
        @SerializedName("cardStatus")
        @Expose
        private String cardStatus;
        @SerializedName("planName")
        @Expose
        private String planName;
        /**
         * This is boxed so an absent value stays null, and unboxing it without a check throws a
         * NullPointerException.
         */
        @SerializedName("planInstances")
        @Expose
        private Integer planInstances;
        /**
         * This holds the server's date object, not a parsed date; its text comes from getDate()
         * and must be parsed by the caller.
         */
        @SerializedName("startDate")
        @Expose
        private ServerDate startDate;
        @SerializedName("endDate")
        @Expose
        private ServerDate endDate;
        /**
         * Gson fills List fields with an ArrayList, so this list is serialized along with the plan
         * when the plan is put in a Bundle.
         */
        @SerializedName("services")
        @Expose
        private List<Service> services;

        public String getRegistrationNumber() {
            return registrationNumber;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public String getPlanName() {
            return planName;
        }

        public Integer getPlanInstances() {
            return planInstances;
        }

        public ServerDate getStartDate() {
            return startDate;
        }

        public ServerDate getEndDate() {
            return endDate;
        }

        public List<Service> getServices() {
            return services;
        }
    }

    /**
     * A service the plan covers; id matches a sub-problem's serviceFeatureId.
     */
    public static class Service implements Serializable {

        /**
         * This is an Integer, so match it against a sub-problem's id with equals or after
         * unboxing, not with ==.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * instances and timesConsumed are both boxed and either may be null, so check both before
         * doing arithmetic with them.
         */
        @SerializedName("instances")
        @Expose
        private Integer instances;
        @SerializedName("timesConsumed")
        @Expose
        private Integer timesConsumed;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getInstances() {
            return instances;
        }

        public Integer getTimesConsumed() {
            return timesConsumed;
        }
    }
}
