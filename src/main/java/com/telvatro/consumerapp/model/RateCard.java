/*
 * Plain holder with no JSON annotations, pairing an int icon value, a problem string and a list of
 * SubProblem.PriceChart entries.
 */
package com.telvatro.consumerapp.model;

import java.util.ArrayList;
import java.util.List;

public class RateCard {

    private int serviceIcon;
    private String problem;
    /**
     * Starts as an empty ArrayList, so the getter returns non-null until setPriceCharts replaces
     * the list, possibly with null.
     */
    private List<SubProblem.PriceChart> priceCharts = new ArrayList<>();

    public int getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(int serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public List<SubProblem.PriceChart> getPriceCharts() {
        return priceCharts;
    }

    public void setPriceCharts(List<SubProblem.PriceChart> priceCharts) {
        this.priceCharts = priceCharts;
    }
}
