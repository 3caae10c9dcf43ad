/*
 * Mutable pair of a previous and a current location fix. The constructor and setters store
 * whatever they are given, including null, without checks, so a caller can shift current into
 * previous as new fixes arrive.
 */
package com.telvatro.consumerapp.map.model;

import android.location.Location;

public class PLocation {

    private Location prevLocation;
    private Location curLocation;

    public PLocation(Location prevLocation, Location curLocation){
        this.prevLocation=prevLocation;
        this.curLocation=curLocation;
    }

    public Location getPrevLocation() {
        return prevLocation;
    }

    public void setPrevLocation(Location prevLocation) {
        this.prevLocation = prevLocation;
    }

    public Location getCurLocation() {
        return curLocation;
    }

    public void setCurLocation(Location curLocation) {
        this.curLocation = curLocation;
    }
}
