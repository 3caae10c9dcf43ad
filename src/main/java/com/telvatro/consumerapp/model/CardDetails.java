/*
 * Flat Gson model of a card record: card number and activation key, package and plan data, partner
 * name and type, amount and validity dates. JSON keys match the field names exactly, so a field
 * can be renamed only while its @SerializedName string stays the same. Every field is a boxed
 * Integer or a String with no default. Each stays null until it is set or read from a payload that
 * has its key.
 */
package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardDetails {

    /**
     * Card number and activation key are strings, so leading zeros or letters in the payload are
     * kept exactly as sent.
     */
    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;
    @SerializedName("activationKey")
    @Expose
    private String activationKey;
    /**
     * packageId, vehicleType and paymentMode arrive as numeric codes, and this class maps none of
     * them to names. A missing key gives null, and unboxing that into int throws
     * NullPointerException.
     */
    @SerializedName("packageId")
    @Expose
    private Integer packageId;
    @SerializedName("planFor")
    @Expose
    private String planFor;
    @SerializedName("vehicleType")
    @Expose
    private Integer vehicleType;
    @SerializedName("paymentMode")
    @Expose
    private Integer paymentMode;
    @SerializedName("customerPartnerName")
    @Expose
    private String customerPartnerName;
    @SerializedName("customerPartnerType")
    @Expose
    private String customerPartnerType;
    /**
     * Held as Integer, so Gson can read it only when the JSON value is a whole number.
     */
    @SerializedName("packageAmount")
    @Expose
    private Integer packageAmount;
    @SerializedName("planDuration")
    @Expose
    private Integer planDuration;
    /**
     * Expiry and start dates stay raw strings with no parsing or format check here; comparing or
     * ordering them needs the caller to parse them first.
     */
    @SerializedName("validityExpiryDate")
    @Expose
    private String validityExpiryDate;
    @SerializedName("validityStartDate")
    @Expose
    private String validityStartDate;
    /**
     * coolingPeriod, originalPlanId and additionalValidity are plain Integers with no unit, range
     * or cross-field check in this class.
     */
    @SerializedName("coolingPeriod")
    @Expose
    private Integer coolingPeriod;
    @SerializedName("originalPlanId")
    @Expose
    private Integer originalPlanId;
    @SerializedName("packageName")
    @Expose
    private String packageName;
    @SerializedName("additionalValidity")
    @Expose
    private Integer additionalValidity;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getAdditionalValidity() {
        return additionalValidity;
    }

    public void setAdditionalValidity(Integer additionalValidity) {
        this.additionalValidity = additionalValidity;
    }

    public Integer getOriginalPlanId() {
        return originalPlanId;
    }

    public void setOriginalPlanId(Integer originalPlanId) {
        this.originalPlanId = originalPlanId;
    }

    public Integer getCoolingPeriod() {
        return coolingPeriod;
    }

    public void setCoolingPeriod(Integer coolingPeriod) {
        this.coolingPeriod = coolingPeriod;
    }

    public String getValidityStartDate() {
        return validityStartDate;
    }

    public void setValidityStartDate(String validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public String getValidityExpiryDate() {
        return validityExpiryDate;
    }

    public void setValidityExpiryDate(String validityExpiryDate) {
        this.validityExpiryDate = validityExpiryDate;
    }

    public Integer getPlanDuration() {
        return planDuration;
    }

    public void setPlanDuration(Integer planDuration) {
        this.planDuration = planDuration;
    }

    public Integer getPackageAmount() {
        return packageAmount;
    }

    public void setPackageAmount(Integer packageAmount) {
        this.packageAmount = packageAmount;
    }

    public String getCustomerPartnerType() {
        return customerPartnerType;
    }

    public void setCustomerPartnerType(String customerPartnerType) {
        this.customerPartnerType = customerPartnerType;
    }

    public String getCustomerPartnerName() {
        return customerPartnerName;
    }

    public void setCustomerPartnerName(String customerPartnerName) {
        this.customerPartnerName = customerPartnerName;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Integer getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getPlanFor() {
        return planFor;
    }

    public void setPlanFor(String planFor) {
        this.planFor = planFor;
    }
}
