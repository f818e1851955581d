/* Stand-in for Mapbox Navigation UI's NavigationLauncherOptions (renderer-bound, not served at a fitting version). */
package com.mapbox.services.android.navigation.ui.v5;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

public final class NavigationLauncherOptions {

    private DirectionsRoute directionsRoute;
    private boolean shouldSimulateRoute;

    public static Builder builder() {
        return new Builder();
    }

    public DirectionsRoute directionsRoute() {
        return directionsRoute;
    }

    public boolean shouldSimulateRoute() {
        return shouldSimulateRoute;
    }

    public static final class Builder {

        private final NavigationLauncherOptions options = new NavigationLauncherOptions();

        public Builder directionsRoute(DirectionsRoute directionsRoute) {
            options.directionsRoute = directionsRoute;
            return this;
        }

        public Builder shouldSimulateRoute(boolean shouldSimulateRoute) {
            options.shouldSimulateRoute = shouldSimulateRoute;
            return this;
        }

        /**
         * This returns the builder's own instance, so setters called after build still change it,
         * while the SDK's builder returns a new immutable object.
         */
        public NavigationLauncherOptions build() {
            return options;
        }
    }
}
