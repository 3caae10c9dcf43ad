/*
 * Holds the ticket's values as its setters leave them. The class has no getters, so the values
 * leave the app only when the enclosing ServiceRequestObject is turned into JSON, each field under
 * its @SerializedName key. Boxed and String fields that are never set stay null, and Gson by
 * default leaves null fields out of the JSON, while the primitive fields are always written.
 */
package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The ticket part of a new service request, filled by the map screen: who asks, for which
 * vehicle, where the vehicle is stuck and how it is paid. serviceDate is epoch seconds as text.
 */
public class Ticket {

    /**
     * Integer rather than int: if setCaseSource is never called the value stays null, so with
     * Gson's default settings the key is left out instead of being sent as 0.
     */
    @SerializedName("caseSource")
    @Expose
    private Integer caseSource;
    @SerializedName("product")
    @Expose
    private Integer product;
    @SerializedName("ticketType")
    @Expose
    private Integer ticketType;
    @SerializedName("customerType")
    @Expose
    private String customerType;
    /**
     * Filled only through setCardNumner, whose name differs from this field's.
     */
    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;
    @SerializedName("serviceDate")
    @Expose
    private String serviceDate;
    @SerializedName("serviceCity")
    @Expose
    private String serviceCity;
    @SerializedName("stuckUpLocation")
    @Expose
    private String stuckUpLocation;
    /**
     * A primitive double, so a ticket built without setStuckUpLocationLatitude carries 0.0, which
     * is a valid coordinate, rather than no value.
     */
    @SerializedName("stuckUpLocationLatitude")
    @Expose
    private double stuckUpLocationLatitude;
    /**
     * Like the latitude, this defaults to 0.0 and is always written.
     */
    @SerializedName("stuckUpLocationLongitude")
    @Expose
    private double stuckUpLocationLongitude;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("customerUuid")
    @Expose
    private String customerUuid;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("alternateMobile")
    @Expose
    private String alternateMobile;
    /**
     * Boxed like caseSource, so a ticket with no chosen vehicle leaves the key out rather than
     * sending 0.
     */
    @SerializedName("vehicleId")
    @Expose
    private Integer vehicleId;
    @SerializedName("paymentMode")
    @Expose
    private String paymentMode;
    /**
     * An int, so a ticket whose price was never set is sent with totalPrice 0.
     */
    @SerializedName("totalPrice")
    @Expose
    private int totalPrice;

    public void setCaseSource(Integer caseSource) {
        this.caseSource = caseSource;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public void setTicketType(Integer ticketType) {
        this.ticketType = ticketType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    /**
     * Spelled as the map screen calls it; the key is cardNumber.
     */
    public void setCardNumner(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setServiceCity(String serviceCity) {
        this.serviceCity = serviceCity;
    }

    public void setStuckUpLocation(String stuckUpLocation) {
        this.stuckUpLocation = stuckUpLocation;
    }

    public void setStuckUpLocationLatitude(double stuckUpLocationLatitude) {
        this.stuckUpLocationLatitude = stuckUpLocationLatitude;
    }

    public void setStuckUpLocationLongitude(double stuckUpLocationLongitude) {
        this.stuckUpLocationLongitude = stuckUpLocationLongitude;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCustomerUuid(String customerUuid) {
        this.customerUuid = customerUuid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAlternateMobile(String alternateMobile) {
        this.alternateMobile = alternateMobile;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }
}
