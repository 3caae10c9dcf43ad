package com.telvatro.consumerapp.map.model;

/**
 * A route could not be had: the directions answer's status and message, or the read that failed.
 */
public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }
}
