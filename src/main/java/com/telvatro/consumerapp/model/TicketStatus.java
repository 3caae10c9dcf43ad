package com.telvatro.consumerapp.model;

/**
 * Answer to the last ticket status call. No caller reads its body, so it holds no fields.
 */
public class TicketStatus {
}
