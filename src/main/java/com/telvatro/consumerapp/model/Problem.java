package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One problem of the service catalogue (for example a flat tyre) with its sub-problems. Screens
 * also build one by hand to show a name with its chosen sub-problem.
 */
public class Problem {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("problemName")
    @Expose
    private String problemName;
    @SerializedName("subProblems")
    @Expose
    private List<SubProblem> subProblems;

    public Integer getId() {
        return id;
    }

    public String getProblemName() {
        return problemName;
    }

    public void setProblemName(String problemName) {
        this.problemName = problemName;
    }

    public List<SubProblem> getSubProblems() {
        return subProblems;
    }

    public void setSubProblems(List<SubProblem> subProblems) {
        this.subProblems = subProblems;
    }
}
