// Stand-in for the Google Maps SDK (com.google.android.gms.maps), written for this project from
// its callers. A version is served by Maven Central, but the real map draws through Google Play
// services, which these machines do not have.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move, made by CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera. */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
