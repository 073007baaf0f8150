// Stand-in for Play services places (a host that can't run here): the place the stand-in picker
// returns.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
