// Stand-in for Google Maps (Play services, a host that can't run here): a marker kept by the
// stand-in map.
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private String title;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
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
}
