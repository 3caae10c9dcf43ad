/*
 * Plain holder with no JSON annotations and package-private fields, pairing an int image value
 * with sub-problem and problem names; values are 0 and null until set.
 */
package com.telvatro.consumerapp.model;

public class ServiceRequestedModel {
    int serviceImage;
    String subProblemName;
    String problemName;

    public int getServiceImage() {
        return serviceImage;
    }

    public void setServiceImage(int serviceImage) {
        this.serviceImage = serviceImage;
    }

    public String getSubProblemName() {
        return subProblemName;
    }

    public void setSubProblemName(String subProblemName) {
        this.subProblemName = subProblemName;
    }

    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }
}
