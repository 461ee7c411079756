// Stand-in for the Google Maps SDK (com.google.android.gms.maps), written for this project from
// its callers. A version is served by Maven Central, but the real map draws through Google Play
// services, which these machines do not have.
// This map draws nothing. It keeps its markers, camera, map type, my-location flag and click
// listener, so the app's code runs as with the real map and tests can read them back and simulate
// a tap with performMapClick. Camera animations are applied at once.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_HYBRID = 4;

    /** Told the point of a tap on the map. */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 0f);
    private int mapType = 1; // the normal road map, the real map's default
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;

    /** Made by SupportMapFragment; tests may make one to hand to an OnMapReadyCallback. */
    public GoogleMap() {
    }

    /** Adds a marker at the options' position (which must be set) and returns it. */
    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) throw new IllegalArgumentException("no position set");
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Sets (or, with null, removes) the listener told of taps on the map. */
    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    // For tests.

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Simulates a tap on the map at point: tells the click listener, if one is set. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(point);
    }
}
