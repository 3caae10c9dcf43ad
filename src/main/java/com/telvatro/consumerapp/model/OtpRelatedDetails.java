/*
 * Carries one-time-code context between screens: each screen sets the fields it has, and the code
 * screen reads them back. Every field is a String, so the object serializes without needing any
 * other serializable types.
 */
package com.telvatro.consumerapp.model;

import java.io.Serializable;

/**
 * What the login, register and profile screens hand to the one-time code screen in a Bundle: the
 * number, the code's id and the form values to send once the code is verified.
 */
public class OtpRelatedDetails implements Serializable {

    /**
     * Every field stays null until its setter is called, so a screen that fills only some of them
     * leaves the rest null for the reader.
     */
    private String mobileNumber;
    private String password;
    /**
     * This is kept so the verify step can name which code the typed digits answer.
     */
    private String otpId;
    private String name;
    private String email;
    private String address;
    /**
     * city and state are text here, unlike the numeric ids in LogInRegisterResponseModel.Address,
     * so any conversion between the two is left to the caller.
     */
    private String city;
    private String state;
    private String postalCode;
    private String country;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOtpId() {
        return otpId;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
