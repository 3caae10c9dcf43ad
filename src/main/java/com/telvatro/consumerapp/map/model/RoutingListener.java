package com.telvatro.consumerapp.map.model;

import java.util.ArrayList;

/**
 * Callbacks for one routing request: start, failure, cancellation, or success with the shortest
 * route's index.
 */
public interface RoutingListener {
    void onRoutingFailure(RouteException e);

    void onRoutingStart();

    void onRoutingSuccess(ArrayList<Route> route, int shortestRouteIndex);

    void onRoutingCancelled();
}
