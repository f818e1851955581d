/* Stand-in for the Mapbox location layer plugin, which draws on the Maps SDK's renderer: it keeps whether the layer is on. */
package com.mapbox.mapboxsdk.plugins.locationlayer;

import android.arch.lifecycle.LifecycleObserver;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class LocationLayerPlugin implements LifecycleObserver {

    private boolean locationLayerEnabled;

    public LocationLayerPlugin(MapView mapView, MapboxMap mapboxMap, LocationEngine locationEngine) {
    }

    public void setLocationLayerEnabled(boolean enabled) {
        locationLayerEnabled = enabled;
    }

    public boolean isLocationLayerEnabled() {
        return locationLayerEnabled;
    }

    public void setCameraMode(int cameraMode) {
    }

    public void setRenderMode(int renderMode) {
    }

    public void onStart() {
    }
}
