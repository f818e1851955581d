/* Stand-in for the Mapbox location layer plugin, which draws on the Maps SDK's renderer: it keeps its settings. */
package com.mapbox.mapboxsdk.plugins.locationlayer;

import android.arch.lifecycle.LifecycleObserver;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class LocationLayerPlugin implements LifecycleObserver {

    private boolean locationLayerEnabled;
    private int cameraMode;
    private int renderMode;
    private boolean started;

    public LocationLayerPlugin(MapView mapView, MapboxMap mapboxMap, LocationEngine locationEngine) {
    }

    public void setLocationLayerEnabled(boolean enabled) {
        locationLayerEnabled = enabled;
    }

    public boolean isLocationLayerEnabled() {
        return locationLayerEnabled;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void onStart() {
        started = true;
    }
}
