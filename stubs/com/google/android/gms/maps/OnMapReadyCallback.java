// Stand-in for the Google Maps SDK (com.google.android.gms.maps), written for this project from
// its callers. A version is served by Maven Central, but the real map draws through Google Play
// services, which these machines do not have.
package com.google.android.gms.maps;

/** Told when a map is ready; see SupportMapFragment.getMapAsync. */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
