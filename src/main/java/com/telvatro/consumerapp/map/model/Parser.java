package com.telvatro.consumerapp.map.model;

import java.util.List;

/**
 * Contract for turning input into routes, or failing with a RouteException.
 */
public interface Parser {
    List<Route> parse()throws RouteException;
}
