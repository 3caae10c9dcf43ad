/*
 * Gson model of the latest-ticket response: a message plus a Data block. Data groups the ticket's
 * identity and status with ongoing, completed and cancelled sections, none of them required. The
 * sections share two helper types: Date, which holds a date string with timezone fields, and
 * ProblemList, which names a problem, sub-problem and service by id and by name. The status is
 * reached through data then ticket, and details through the matching section getter. Every level
 * can be null and must be checked. All nested types are non-static inner classes, so each instance
 * belongs to an enclosing LastTicketDetail.
 */
package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LastTicketDetail {

    /**
     * Null when the response has no data key, so check getData() before chaining any nested
     * getter.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Cancelled-section payload: a reason string and the time of the last status change, in the
     * Date form below.
     */
    public class Cancelled {

        @SerializedName("reason")
        @Expose
        private String reason;
        /**
         * Date here is the inner LastTicketDetail.Date, not java.util.Date, because java.util.Date
         * is not imported; the value is never parsed into a timestamp.
         */
        @SerializedName("lastStatusDate")
        @Expose
        private Date lastStatusDate;

        public Date getLastStatusDate() {
            return lastStatusDate;
        }

        public void setLastStatusDate(Date lastStatusDate) {
            this.lastStatusDate = lastStatusDate;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    /**
     * Completed-section payload: final price, payment mode, the problems handled, a feedback
     * marker and the completion time.
     */
    public class Completed {

        @SerializedName("price")
        @Expose
        private Integer price;
        /**
         * A String here, while CardDetails keeps its paymentMode as an Integer code; the two
         * cannot be compared directly.
         */
        @SerializedName("paymentMode")
        @Expose
        private String paymentMode;
        /**
         * Explicitly initialised to null, so a missing or null problemList key leaves null rather
         * than an empty list; iterate only after a null check.
         */
        @SerializedName("problemList")
        @Expose
        private List<ProblemList> problemList = null;
        /**
         * The JSON key is isFeedback but the field and accessors spell it isFeeback, so callers
         * must use getIsFeeback and setIsFeeback. The value is a String, so test it with equals,
         * not as a boolean.
         */
        @SerializedName("isFeedback")
        @Expose
        private String isFeeback;
        @SerializedName("completedDate")
        @Expose
        private Date completedDate;

        public List<ProblemList> getProblemList() {
            return problemList;
        }

        public void setProblemList(List<ProblemList> problemList) {
            this.problemList = problemList;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public Integer getPrice() {
            return price;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public Date getCompletedDate() {
            return completedDate;
        }

        public void setCompletedDate(Date completedDate) {
            this.completedDate = completedDate;
        }

        public void setIsFeeback(String isFeeback) {
            this.isFeeback = isFeeback;
        }

        public String getIsFeeback() {
            return isFeeback;
        }
    }

    /**
     * Wrapper for the ticket plus three sections; nothing here limits how many sections are
     * present, so any getter may return null.
     */
    public class Data {

        @SerializedName("ticket")
        @Expose
        private Ticket ticket;
        @SerializedName("ongoing")
        @Expose
        private Ongoing ongoing;
        @SerializedName("completed")
        @Expose
        private Completed completed;
        @SerializedName("cancelled")
        @Expose
        private Cancelled cancelled;

        public Ticket getTicket() {
            return ticket;
        }

        public void setTicket(Ticket ticket) {
            this.ticket = ticket;
        }

        public Ongoing getOngoing() {
            return ongoing;
        }

        public void setOngoing(Ongoing ongoing) {
            this.ongoing = ongoing;
        }

        public Completed getCompleted() {
            return completed;
        }

        public void setCompleted(Completed completed) {
            this.completed = completed;
        }

        public Cancelled getCancelled() {
            return cancelled;
        }

        public void setCancelled(Cancelled cancelled) {
            this.cancelled = cancelled;
        }

    }

    /**
     * A timestamp as the server sends it: a date string with separate timezone fields, kept
     * unparsed. Turning it into a real time needs the caller to parse date together with timezone.
     */
    public class Date {

        @SerializedName("date")
        @Expose
        private String date;
        /**
         * Kept as a bare Integer; this class gives no meaning to its values.
         */
        @SerializedName("timezone_type")
        @Expose
        private Integer timezoneType;
        @SerializedName("timezone")
        @Expose
        private String timezone;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Integer getTimezoneType() {
            return timezoneType;
        }

        public void setTimezoneType(Integer timezoneType) {
            this.timezoneType = timezoneType;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

    }

    /**
     * Ongoing-section payload: customer coordinates, problem list, assignee id, payment mode,
     * price and the last status time.
     */
    public class Ongoing {

        /**
         * Latitude and longitude are boxed Doubles, so an absent key gives null and unboxing it
         * for a map position throws; check both before use.
         */
        @SerializedName("customerLatitude")
        @Expose
        private Double customerLatitude;
        @SerializedName("customerLongitude")
        @Expose
        private Double customerLongitude;
        @SerializedName("problemList")
        @Expose
        private List<ProblemList> problemList = null;
        /**
         * Only a numeric id; nothing here resolves it to a record.
         */
        @SerializedName("assignee")
        @Expose
        private Integer assignee;
        @SerializedName("paymentMode")
        @Expose
        private String paymentMode;
        /**
         * Integer price, null when the key is absent, so an ongoing ticket without a price reads
         * as null, not 0.
         */
        @SerializedName("price")
        @Expose
        private Integer price;
        @SerializedName("lastStatusDate")
        @Expose
        private Date lastStatusDate;

        public Double getCustomerLatitude() {
            return customerLatitude;
        }

        public void setCustomerLatitude(Double customerLatitude) {
            this.customerLatitude = customerLatitude;
        }

        public Double getCustomerLongitude() {
            return customerLongitude;
        }

        public void setCustomerLongitude(Double customerLongitude) {
            this.customerLongitude = customerLongitude;
        }

        public List<ProblemList> getProblemList() {
            return problemList;
        }

        public void setProblemList(List<ProblemList> problemList) {
            this.problemList = problemList;
        }

        public Integer getAssignee() {
            return assignee;
        }

        public void setAssignee(Integer assignee) {
            this.assignee = assignee;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public Integer getPrice() {
            return price;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public Date getLastStatusDate() {
            return lastStatusDate;
        }

        public void setLastStatusDate(Date lastStatusDate) {
            this.lastStatusDate = lastStatusDate;
        }
    }

    /**
     * One problem entry, giving each level (problem, sub-problem, service) as an id and as a name;
     * Ongoing and Completed lists both use it. Its fields match MainSubproblem without that
     * class's price, usage counts and checked flag.
     */
    public class ProblemList {

        @SerializedName("problemId")
        @Expose
        private Integer problemId;
        @SerializedName("subProblemId")
        @Expose
        private Integer subProblemId;
        @SerializedName("serviceId")
        @Expose
        private Integer serviceId;
        @SerializedName("problemName")
        @Expose
        private String problemName;
        @SerializedName("subProblemName")
        @Expose
        private String subProblemName;
        @SerializedName("serviceName")
        @Expose
        private String serviceName;

        public Integer getProblemId() {
            return problemId;
        }

        public void setProblemId(Integer problemId) {
            this.problemId = problemId;
        }

        public Integer getSubProblemId() {
            return subProblemId;
        }

        public void setSubProblemId(Integer subProblemId) {
            this.subProblemId = subProblemId;
        }

        public Integer getServiceId() {
            return serviceId;
        }

        public void setServiceId(Integer serviceId) {
            this.serviceId = serviceId;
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

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

    }

    /**
     * Ticket identity and status: a numeric id, a separate string ticketId, and status and
     * sub-status, each as an id and a name.
     */
    public class Ticket {

        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * A String separate from the Integer id; they come from different keys and neither is
         * derived from the other here.
         */
        @SerializedName("ticketId")
        @Expose
        private String ticketId;
        @SerializedName("statusId")
        @Expose
        private Integer statusId;
        @SerializedName("subStatusId")
        @Expose
        private Integer subStatusId;
        @SerializedName("statusName")
        @Expose
        private String statusName;
        @SerializedName("subStatusName")
        @Expose
        private String subStatusName;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public Integer getStatusId() {
            return statusId;
        }

        public void setStatusId(Integer statusId) {
            this.statusId = statusId;
        }

        public Integer getSubStatusId() {
            return subStatusId;
        }

        public void setSubStatusId(Integer subStatusId) {
            this.subStatusId = subStatusId;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getSubStatusName() {
            return subStatusName;
        }

        public void setSubStatusName(String subStatusName) {
            this.subStatusName = subStatusName;
        }

    }

}
