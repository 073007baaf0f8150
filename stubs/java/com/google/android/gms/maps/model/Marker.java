// Stand-in for Google Maps (Play services, a host that can't run here): a marker kept by the
// stand-in map; remove() takes it off the map's list of drawn markers.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private LatLng position;
    private String title;
    private final List<Marker> drawnOn;

    public Marker(MarkerOptions options, List<Marker> drawnOn) {
        position = options.getPosition();
        title = options.getTitle();
        this.drawnOn = drawnOn;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        drawnOn.remove(this);
    }
}
