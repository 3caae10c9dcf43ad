/*
 * Maps the service-history answer into tickets. Each ticket holds its status, mechanic details,
 * payment figures, stuck-up position, service date and the problems handled. Ticket.problems uses
 * the nested Problem class declared here, which inside this file shadows the package's own Problem
 * class of the same name. Code outside this file must write ServiceHistoryModel.Problem to reach
 * the nested one.
 */
package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the customer's tickets, newest first.
 */
public class ServiceHistoryModel {

    /**
     * This is null when the tickets key is absent, so check it before iterating.
     */
    @SerializedName("tickets")
    @Expose
    private List<Ticket> tickets;

    public List<Ticket> getTickets() {
        return tickets;
    }

    /**
     * status 2 and 3 are ongoing (3: the mechanic has reached), 4 is completed; assignee is the
     * mechanic's id.
     */
    public static class Ticket {

        @SerializedName("ticketId")
        @Expose
        private String ticketId;
        /**
         * This is boxed, so a missing status is null, and unboxing it for a switch or a comparison
         * then throws.
         */
        @SerializedName("status")
        @Expose
        private Integer status;
        @SerializedName("statusName")
        @Expose
        private String statusName;
        @SerializedName("subStatusName")
        @Expose
        private String subStatusName;
        /**
         * This is a primitive int, so a missing value reads as 0.
         */
        @SerializedName("isFeedback")
        @Expose
        private int isFeedback;
        /**
         * This is boxed, so it is null when the key is absent.
         */
        @SerializedName("assignee")
        @Expose
        private Integer assignee;
        @SerializedName("assigneeName")
        @Expose
        private String assigneeName;
        @SerializedName("assigneeMobile")
        @Expose
        private String assigneeMobile;
        @SerializedName("paymentMode")
        @Expose
        private String paymentMode;
        /**
         * totalServicePrice and amountPaid are boxed and either may be null, so check both before
         * subtracting one from the other.
         */
        @SerializedName("totalServicePrice")
        @Expose
        private Integer totalServicePrice;
        @SerializedName("amountPaid")
        @Expose
        private Integer amountPaid;
        /**
         * These are primitive doubles, so missing coordinates read as 0.0, which cannot be told
         * apart from a real zero.
         */
        @SerializedName("stuckUpLat")
        @Expose
        private double stuckUpLat;
        @SerializedName("stuckUpLong")
        @Expose
        private double stuckUpLong;
        @SerializedName("serviceDate")
        @Expose
        private ServerDate serviceDate;
        /**
         * The elements are ServiceHistoryModel.Problem, with flat problem and sub-problem ids and
         * names. They are not the catalogue's Problem with its sub-problem list.
         */
        @SerializedName("problems")
        @Expose
        private List<Problem> problems;

        public String getTicketId() {
            return ticketId;
        }

        public Integer getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getSubStatusName() {
            return subStatusName;
        }

        public int getIsFeedback() {
            return isFeedback;
        }

        public Integer getAssignee() {
            return assignee;
        }

        public String getAssigneeName() {
            return assigneeName;
        }

        public String getAssigneeMobile() {
            return assigneeMobile;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public Integer getTotalServicePrice() {
            return totalServicePrice;
        }

        public Integer getAmountPaid() {
            return amountPaid;
        }

        public double getStuckUpLat() {
            return stuckUpLat;
        }

        public double getStuckUpLong() {
            return stuckUpLong;
        }

        public ServerDate getServiceDate() {
            return serviceDate;
        }

        public List<Problem> getProblems() {
            return problems;
        }
    }

    /**
     * A problem fixed on the ticket. The ids are primitives, so callers comparing them with ==
     * compare values.
     */
    public static class Problem {

        /**
         * A missing problemId or subProblemId reads as 0.
         */
        @SerializedName("problemId")
        @Expose
        private int problemId;
        @SerializedName("subProblemId")
        @Expose
        private int subProblemId;
        @SerializedName("problemName")
        @Expose
        private String problemName;
        @SerializedName("subProblemName")
        @Expose
        private String subProblemName;

        public int getProblemId() {
            return problemId;
        }

        public int getSubProblemId() {
            return subProblemId;
        }

        public String getProblemName() {
            return problemName;
        }

        public String getSubProblemName() {
            return subProblemName;
        }
    }
}
