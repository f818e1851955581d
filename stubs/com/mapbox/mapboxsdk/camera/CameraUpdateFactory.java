/* Stand-in for the Mapbox Maps SDK's CameraUpdateFactory; its update is the camera position it moves to. */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraUpdateFactory {

    public static CameraPosition newLatLngZoom(LatLng latLng, double zoom) {
        return new CameraPosition(latLng, zoom);
    }
}
