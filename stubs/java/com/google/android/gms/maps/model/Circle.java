// Stand-in for Google Maps (Play services, a host that can't run here): a circle kept by the
// stand-in map; remove() takes it off the map's list of drawn circles.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {

    private final LatLng center;
    private final double radius;
    private final List<Circle> drawnOn;

    public Circle(CircleOptions options, List<Circle> drawnOn) {
        center = options.getCenter();
        radius = options.getRadius();
        this.drawnOn = drawnOn;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        drawnOn.remove(this);
    }
}
