package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One sub-problem of the catalogue and the service that fixes it (serviceFeatureId, name) with its
 * price chart. Chosen sub-problems carry their problem's id and name too, and travel in a Bundle,
 * so it is Serializable.
 */
public class SubProblem implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("subProblemName")
    @Expose
    private String subProblemName;
    @SerializedName("problemId")
    @Expose
    private Integer problemId;
    @SerializedName("problemName")
    @Expose
    private String problemName;
    /**
     * A primitive, so callers comparing ids with == compare values.
     */
    @SerializedName("serviceFeatureId")
    @Expose
    private int serviceFeatureId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("priceChart")
    @Expose
    private List<PriceChart> priceChart;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSubProblemName() {
        return subProblemName;
    }

    public void setSubProblemName(String subProblemName) {
        this.subProblemName = subProblemName;
    }

    public Integer getProblemId() {
        return problemId;
    }

    public void setProblemId(Integer problemId) {
        this.problemId = problemId;
    }

    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    public int getServiceFeatureId() {
        return serviceFeatureId;
    }

    public String getName() {
        return name;
    }

    public List<PriceChart> getPriceChart() {
        return priceChart;
    }

    /**
     * One band of the price chart: price up to end km.
     */
    public static class PriceChart implements Serializable {

        @SerializedName("price")
        @Expose
        private Integer price;
        @SerializedName("end")
        @Expose
        private Integer end;

        public Integer getPrice() {
            return price;
        }

        public Integer getEnd() {
            return end;
        }
    }
}
