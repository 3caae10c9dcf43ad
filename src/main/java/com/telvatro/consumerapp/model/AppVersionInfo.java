/*
 * Gson model of a version-check response: a status code, a message and a nested Data block. Data
 * holds a version number, a force flag and a store link for each of two apps, consumer and
 * mechanic. @SerializedName binds each field to its JSON key. @Expose includes the field when the
 * Gson instance skips unannotated fields. The accessors only get and set; nothing is validated or
 * defaulted.
 */
package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionInfo {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing AppVersionInfo; building
     * one by hand needs outer.new Data(). Keys ending in _consumer and _mechanic form one parallel
     * set of fields per app.
     */
    public class Data {

        /**
         * Versions and force flags are boxed Integers, so a missing key gives null; compare with
         * equals or null-check first, because unboxing null into int throws NullPointerException.
         */
        @SerializedName("current_version_mechanic")
        @Expose
        private Integer currentVersionMechanic;
        @SerializedName("is_force_mechanic")
        @Expose
        private Integer isForceMechanic;
        @SerializedName("current_version_consumer")
        @Expose
        private Integer currentVersionConsumer;
        @SerializedName("is_force_consumer")
        @Expose
        private Integer isForceConsumer;
        /**
         * The field names leave out the play_store part of the key; only the annotation string has
         * to match the server response.
         */
        @SerializedName("consumer_app_play_store_url")
        @Expose
        private String consumerAppUrl;
        @SerializedName("mechanic_app_play_store_url")
        @Expose
        private String mechanicAppUrl;

        public Integer getIsForceMechanic() {
            return isForceMechanic;
        }

        public void setIsForceMechanic(Integer isForceMechanic) {
            this.isForceMechanic = isForceMechanic;
        }

        public Integer getCurrentVersionMechanic() {
            return currentVersionMechanic;
        }

        public void setCurrentVersionMechanic(Integer currentVersionMechanic) {
            this.currentVersionMechanic = currentVersionMechanic;
        }

        public Integer getCurrentVersionConsumer() {
            return currentVersionConsumer;
        }

        public void setCurrentVersionConsumer(Integer currentVersionConsumer) {
            this.currentVersionConsumer = currentVersionConsumer;
        }

        public Integer getIsForceConsumer() {
            return isForceConsumer;
        }

        public void setIsForceConsumer(Integer isForceConsumer) {
            this.isForceConsumer = isForceConsumer;
        }

        public String getConsumerAppUrl() {
            return consumerAppUrl;
        }

        public void setConsumerAppUrl(String consumerAppUrl) {
            this.consumerAppUrl = consumerAppUrl;
        }

        public String getMechanicAppUrl() {
            return mechanicAppUrl;
        }

        public void setMechanicAppUrl(String mechanicAppUrl) {
            this.mechanicAppUrl = mechanicAppUrl;
        }
    }
}
