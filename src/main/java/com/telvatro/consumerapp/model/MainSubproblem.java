/*
 * Gson model of one sub-problem entry. It carries the parent problem and service, each as an id
 * and a name, plus a service price, used and total instance counts, and a checked flag. All values
 * are boxed, so any key missing from the payload leaves null. Used is not checked against total
 * anywhere in this class.
 */
package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainSubproblem {

    @SerializedName("subProblemId")
    @Expose
    private Integer subProblemId;
    @SerializedName("problemId")
    @Expose
    private Integer problemId;
    @SerializedName("serviceId")
    @Expose
    private Integer serviceId;
    @SerializedName("serviceName")
    @Expose
    private String serviceName;
    @SerializedName("problemName")
    @Expose
    private String problemName;
    @SerializedName("subProblemName")
    @Expose
    private String subProblemName;
    /**
     * Integer price with no currency or range check; null if the key is absent.
     */
    @SerializedName("servicePrice")
    @Expose
    private Integer servicePrice;
    /**
     * Used and total counts are independent Integers, so the caller computes what remains: total 3
     * and used 1 give 2. If either is null, unboxing it for that arithmetic throws.
     */
    @SerializedName("serviceUsedInstance")
    @Expose
    private Integer serviceUsedInstance;
    @SerializedName("serviceTotalInstance")
    @Expose
    private Integer serviceTotalInstance;
    /**
     * Read from the payload but also settable, so one object can carry a selection changed on the
     * device; as a Boolean it may be null, so test with Boolean.TRUE.equals.
     */
    @SerializedName("checked")
    @Expose
    private Boolean checked;

    public Integer getSubProblemId() {
        return subProblemId;
    }

    public void setSubProblemId(Integer subProblemId) {
        this.subProblemId = subProblemId;
    }

    public Integer getProblemId() {
        return problemId;
    }

    public void setProblemId(Integer problemId) {
        this.problemId = problemId;
    }

    public Integer getServiceId() {
        return serviceId;
    }

    public void setServiceId(Integer serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    public String getSubProblemName() {
        return subProblemName;
    }

    public void setSubProblemName(String subProblemName) {
        this.subProblemName = subProblemName;
    }

    public Integer getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(Integer servicePrice) {
        this.servicePrice = servicePrice;
    }

    public Integer getServiceUsedInstance() {
        return serviceUsedInstance;
    }

    public void setServiceUsedInstance(Integer serviceUsedInstance) {
        this.serviceUsedInstance = serviceUsedInstance;
    }

    public Integer getServiceTotalInstance() {
        return serviceTotalInstance;
    }

    public void setServiceTotalInstance(Integer serviceTotalInstance) {
        this.serviceTotalInstance = serviceTotalInstance;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

}
