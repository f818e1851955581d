/*
 * Stand-in for Mapbox Navigation's NavigationRoute (not served at a version that fits): a builder that
 * hands the request on to the real MapboxDirections, at the base URL that the system property
 * "directions.base_url" gives (by default the directions stand-in server on this machine).
 */
package com.mapbox.services.android.navigation.v5.navigation;

import android.content.Context;

import com.mapbox.api.directions.v5.DirectionsCriteria;
import com.mapbox.api.directions.v5.MapboxDirections;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.geojson.Point;

import retrofit2.Callback;

public final class NavigationRoute {

    public static final String BASE_URL_PROPERTY = "directions.base_url";
    private final MapboxDirections mapboxDirections;

    private NavigationRoute(MapboxDirections mapboxDirections) {
        this.mapboxDirections = mapboxDirections;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public void getRoute(Callback<DirectionsResponse> callback) {
        // The plain Retrofit call: a refused request reaches onResponse with no body.
        mapboxDirections.cloneCall().enqueue(callback);
    }

    public static final class Builder {

        private final MapboxDirections.Builder directionsBuilder = MapboxDirections.builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8089"))
                .profile(DirectionsCriteria.PROFILE_DRIVING_TRAFFIC)
                .geometries(DirectionsCriteria.GEOMETRY_POLYLINE6)
                .overview(DirectionsCriteria.OVERVIEW_FULL)
                .steps(true);

        public Builder accessToken(String accessToken) {
            directionsBuilder.accessToken(accessToken);
            return this;
        }

        public Builder origin(Point origin) {
            directionsBuilder.origin(origin);
            return this;
        }

        public Builder destination(Point destination) {
            directionsBuilder.destination(destination);
            return this;
        }

        public Builder alternatives(Boolean alternatives) {
            directionsBuilder.alternatives(alternatives);
            return this;
        }

        public NavigationRoute build() {
            return new NavigationRoute(directionsBuilder.build());
        }
    }
}
