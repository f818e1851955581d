/* Stand-in for the Mapbox Maps SDK's MapboxMap: it keeps its settings, markers and camera instead of drawing them. */
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;

import java.util.ArrayList;
import java.util.List;

public class MapboxMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = new Marker(markerOptions.getPosition());
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void clear() {
        markers.clear();
    }

    /**
     * The position is set at once, while the SDK animates the camera over time.
     */
    public void animateCamera(CameraPosition update) {
        cameraPosition = update;
    }

    /**
     * This is null until animateCamera runs, unlike the SDK, which reports the current camera.
     */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
