// Stand-in for Google Maps (Play services, a host that can't run here): no tiles are drawn; the
// map keeps the markers and circles added to it, its camera and its settings.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps added markers and circles in lists and holds one camera position that moveCamera replaces
 * at once; unlike Google Maps, nothing is drawn.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2F);
    private OnMapClickListener onMapClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled;

    GoogleMap() {
    }

    /**
     * The click listener hears the camera's target, not the touched point that Google Maps
     * reports.
     */
    void tap() {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(cameraPosition.target);
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    /**
     * Only stored here; Google Maps throws a SecurityException when this is enabled without a
     * location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    /** There is nothing to animate: the camera moves at once and the callback finishes. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
