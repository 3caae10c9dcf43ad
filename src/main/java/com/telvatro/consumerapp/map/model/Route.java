package com.telvatro.consumerapp.map.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * One route of a directions answer: its points, its length in metres and its travel time in
 * seconds.
 */
public class Route {

    private final List<LatLng> points;
    private final int distanceValue;
    private final int durationValue;

    public Route(List<LatLng> points, int distanceValue, int durationValue) {
        this.points = points;
        this.distanceValue = distanceValue;
        this.durationValue = durationValue;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getDistanceValue() {
        return distanceValue;
    }

    public int getDurationValue() {
        return durationValue;
    }
}
