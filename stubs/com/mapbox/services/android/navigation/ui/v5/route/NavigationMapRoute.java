/* Stand-in for Mapbox Navigation UI's NavigationMapRoute, which draws on the Maps SDK's renderer: it keeps the route shown. */
package com.mapbox.services.android.navigation.ui.v5.route;

import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class NavigationMapRoute {

    private DirectionsRoute route;
    private boolean alternativesVisible;

    public NavigationMapRoute(Object navigation, MapView mapView, MapboxMap mapboxMap, int styleRes) {
    }

    public void addRoute(DirectionsRoute directionsRoute) {
        route = directionsRoute;
    }

    public void removeRoute() {
        route = null;
    }

    public void showAlternativeRoutes(boolean alternativesVisible) {
        this.alternativesVisible = alternativesVisible;
    }
}
