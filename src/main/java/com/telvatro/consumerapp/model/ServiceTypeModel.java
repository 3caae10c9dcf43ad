package com.telvatro.consumerapp.model;

/**
 * Pairs an icon int with a Problem. The no-arg constructor leaves problem null and the icon as 0.
 */
public class ServiceTypeModel {

    private int serviceIcon;
    private Problem problem;

    public ServiceTypeModel() {
    }


    /**
     * The parameter is named serviceName but is stored as the Problem object itself.
     */
    public ServiceTypeModel(int serviceIcon, Problem serviceName) {
        this.serviceIcon = serviceIcon;
        this.problem = serviceName;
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

    public void setProblem(Problem serviceName) {
        this.problem = serviceName;
    }
}
