package com.telvatro.consumerapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON body of a new service request: the ticket and one line per chosen sub-service.
 */
public class ServiceRequestObject {

    @SerializedName("ticket")
    @Expose
    private Ticket ticket;
    @SerializedName("list")
    @Expose
    private List<MainSubproblem> list;

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public void setList(List<MainSubproblem> list) {
        this.list = list;
    }
}
