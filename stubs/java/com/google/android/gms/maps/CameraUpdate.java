// Stand-in for Google Maps (Play services, a host that can't run here): a move of the stand-in
// map's camera, to a target (or where it is) at a zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition position) {
        return CameraPosition.fromLatLngZoom(target != null ? target : position.target, zoom);
    }
}
