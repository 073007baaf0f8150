// Stand-in for Google Maps (Play services, a host that can't run here): called once the
// stand-in map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
