/*
 * Plain holder pairing an int icon value with a Problem; the no-argument constructor leaves icon 0
 * and problem null until the setters fill them.
 */
package com.telvatro.consumerapp.model;

public class ServiceTypeModel {

    private int serviceIcon;
    private Problem problem;

    public ServiceTypeModel() {
    }


    public ServiceTypeModel(int serviceIcon, Problem problem) {
        this.serviceIcon = serviceIcon;
        this.problem = problem;
    }


    public int getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(int serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public Problem getProblem() {
        return problem;
    }

    public void setProblem(Problem problem) {
        this.problem = problem;
    }
}
