package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The vehicle the customer asks help for, kept by the map screen and saved as JSON under
 * selected_vehicle. planType is "PPU" (pay per use) or "B2C" (covered by a plan).
 */
public class SelectedVehicleDetail {

    @SerializedName("makeId")
    @Expose
    private String makeId;
    @SerializedName("modelId")
    @Expose
    private String modelId;
    @SerializedName("regNo")
    @Expose
    private String regNo;
    @SerializedName("vehicleId")
    @Expose
    private Integer vehicleId;
    @SerializedName("planType")
    @Expose
    private String planType;

    public String getMakeId() {
        return makeId;
    }

    public void setMakeId(String makeId) {
        this.makeId = makeId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }
}
