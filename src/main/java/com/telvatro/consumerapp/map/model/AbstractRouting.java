package com.telvatro.consumerapp.map.model;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a directions address for routes off the main thread and tells the RoutingListener how it
 * went: start, success with the index of the shortest route, failure or cancellation.
 */
public abstract class AbstractRouting extends AsyncTask<Void, Void, List<Route>> {

    public enum TravelMode {
        DRIVING("driving");

        private final String value;

        TravelMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final RoutingListener listener;
    private RouteException mException;

    protected AbstractRouting(RoutingListener listener) {
        this.listener = listener;
    }

    /**
     * The directions address to ask, with its query.
     */
    protected abstract String constructURL();

    @Override
    protected void onPreExecute() {
        listener.onRoutingStart();
    }

    @Override
    protected List<Route> doInBackground(Void... voids) {
        try {
            return new GoogleParser(constructURL()).parse();
        } catch (RouteException e) {
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Route> routes) {
        if (routes == null) {
            listener.onRoutingFailure(mException);
            return;
        }
        int shortest = 0;
        for (int i = 1; i < routes.size(); i++) {
            if (routes.get(i).getDistanceValue() < routes.get(shortest).getDistanceValue()) {
                shortest = i;
            }
        }
        listener.onRoutingSuccess(new ArrayList<>(routes), shortest);
    }

    @Override
    protected void onCancelled() {
        listener.onRoutingCancelled();
    }
}
