/*
 * Shows a Mapbox map where the user picks a pickup point and then a drop point through two
 * autocomplete fields, draws the route between them with markers, and can launch simulated
 * turn-by-turn navigation. Once the map is ready, enableLocationPlugin either starts a location
 * engine and location layer or asks for permission through PermissionsManager, whose granted
 * result calls enableLocationPlugin again. The autocomplete listeners fill pickupPointPosition and
 * dropPointPosition. A drop selection calls getRoute, whose callback stores currentRoute, draws it
 * and reveals the navigation button. The map and the activity are held in static fields, so the
 * static helpers act on the instance that last ran onCreateView and onMapReady. The lifecycle
 * overrides forward each callback to the MapView and start or stop the location engine.
 */
package tech.eltavel.myride.android.user.MVC.View.mFragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.location.places.Place;
import com.jota.autocompletelocation.AutoCompleteLocation;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineListener;
import com.mapbox.android.core.location.LocationEnginePriority;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerPlugin;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncher;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncherOptions;
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute;
import com.mapbox.services.android.navigation.v5.navigation.NavigationRoute;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.eltavel.myride.android.user.MVC.Controller.CommonFunctions;
import tech.eltavel.myride.android.user.MVC.Controller.Utilities.GPSTracker;
import tech.eltavel.myride.android.user.R;

public class MapFragmnet extends Fragment implements PermissionsListener, LocationEngineListener, View.OnClickListener {

    /**
     * Created only when permission is missing; onRequestPermissionsResult forwards to it, so it
     * must exist before that callback arrives.
     */
    private PermissionsManager permissionsManager;
    /**
     * Request code passed by requestLocationPermission.
     */
    private int LOCATION_PERMISSION_CODE = 2;
    private LocationEngine locationEngine;
    private LocationLayerPlugin locationPlugin;
    /**
     * Assigned only in onMapReady; every method that clears or moves the map relies on that
     * callback having run first.
     */
    static private MapboxMap map;
    private AutoCompleteLocation pickupPointEditText, dropPointEditText;
    private MapView mapView;
    private RelativeLayout destinationPointLayout;
    /**
     * Static so that the static getLocation can build a GPSTracker without an instance.
     */
    private static Activity mActivity;
    /**
     * Both points stay null until chosen, and clearing a field resets its point; the navigation
     * button needs both to be set.
     */
    private Point pickupPointPosition = null;
    private Point dropPointPosition = null;
    /**
     * First route of the latest successful directions response; it is handed to
     * NavigationLauncher.
     */
    private DirectionsRoute currentRoute;
    /**
     * Null means no route has been drawn yet. It is created on the first route and set back to
     * null whenever either field is cleared, so the next route creates it again and recenters the
     * camera.
     */
    private NavigationMapRoute navigationMapRoute;
    private ImageView navigation_btn, my_location_btn;
    private static GPSTracker gps;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_fragment_layout, container, false);
        mActivity = getActivity();
        // Registers the access token before the MapView receives its onCreate; getRoute later
        // reads the same token back through Mapbox.getAccessToken().
        Mapbox.getInstance(mActivity, getString(R.string.access_token));
        assignID(rootView);
        // assignID must run first, because it is the step that sets mapView.
        mapView.onCreate(savedInstanceState);
        return rootView;
    }

    private void assignID(View rootView) {
        pickupPointEditText = rootView.findViewById(R.id.pickupPointEditText);
        dropPointEditText = rootView.findViewById(R.id.dropPointEditText);
        destinationPointLayout = rootView.findViewById(R.id.destinationPointLayout);
        navigation_btn = rootView.findViewById(R.id.navigation_btn);
        my_location_btn = rootView.findViewById(R.id.my_location_btn);
        mapView = rootView.findViewById(R.id.mapView);
        // The map loads asynchronously, so map stays null until onMapReady fires.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap mapboxMap) {
                map = mapboxMap;
                map.getUiSettings().setCompassEnabled(false);
                map.getUiSettings().setAttributionEnabled(false);
                map.getUiSettings().setLogoEnabled(false);
                // The location plugin is set up first. setStartCameraPosition is called after it, so
                // its fixed target at zoom 13 is the last camera move issued here.
                enableLocationPlugin();
                setStartCameraPosition();
            }
        });
        my_location_btn.setOnClickListener(this);
        navigation_btn.setOnClickListener(this);
        setAutocompleteClickListner();
    }

    private void setAutocompleteClickListner() {
        pickupPointEditText.setAutoCompleteTextListener(new AutoCompleteLocation.AutoCompleteLocationListener() {
            @Override
            public void onTextClear() {
                // Clearing the pickup field removes every marker and the drawn route and hides the
                // navigation button. dropPointPosition keeps its value.
                map.clear();
                pickupPointPosition = null;
                if (navigationMapRoute != null) {
                    navigationMapRoute.removeRoute();
                }
                navigationMapRoute = null;
                navigation_btn.setVisibility(View.GONE);
            }

            @Override
            public void onItemSelected(Place selectedPlace) {

                // fromLngLat takes longitude first, the reverse of LatLng's order.
                pickupPointPosition = Point.fromLngLat(selectedPlace.getLatLng().longitude, selectedPlace.getLatLng().latitude);
                if (pickupPointPosition != null) {
                    // The drop-point input is revealed only after a pickup point exists.
                    destinationPointLayout.setVisibility(View.VISIBLE);
                    Log.e("origin:-", "lat:-" + selectedPlace.getLatLng().latitude + "longi:-" + selectedPlace.getLatLng().longitude);
                } else {
                    destinationPointLayout.setVisibility(View.GONE);
                    Toast.makeText(mActivity, "Please select another pickup point", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dropPointEditText.setAutoCompleteTextListener(new AutoCompleteLocation.AutoCompleteLocationListener() {
            @Override
            public void onTextClear() {
                // Clearing the drop field resets only the drop point and the route; the pickup
                // point is kept.
                dropPointPosition = null;
                if (navigationMapRoute != null) {
                    navigationMapRoute.removeRoute();
                }
                navigationMapRoute = null;
                navigation_btn.setVisibility(View.GONE);
                map.clear();
            }

            @Override
            public void onItemSelected(Place selectedPlace) {
                // A drop selection is used only when a pickup point is already set. The progress
                // dialog shown here is dismissed in both getRoute callbacks.
                if (pickupPointPosition != null) {
                    dropPointPosition = Point.fromLngLat(selectedPlace.getLatLng().longitude, selectedPlace.getLatLng().latitude);
                    if (dropPointPosition != null) {
                        Log.e("destinationPosition:-", "lat:-" + selectedPlace.getLatLng().latitude + "longi:-" + selectedPlace.getLatLng().longitude);
                        CommonFunctions.showDialog(mActivity);
                        getRoute(pickupPointPosition, dropPointPosition);
                    } else {
                        Toast.makeText(mActivity, "Please select destination point", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity, "Please select pick point", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void getRoute(Point origin, Point destination) {
        // Asks the directions service for a route from origin to destination, including
        // alternatives. The result arrives asynchronously in the Retrofit callback below.
        NavigationRoute.builder(mActivity)
                .accessToken(Mapbox.getAccessToken())
                .origin(origin)
                .alternatives(true)
                .destination(destination)
                .build()
                .getRoute(new Callback<DirectionsResponse>() {

                    @Override
                    public void onResponse(@NonNull Call<DirectionsResponse> call,
                                           @NonNull Response<DirectionsResponse> response) {
                        CommonFunctions.dismissDialog();
                        // A null body means the call returned no parsable response, for example
                        // when the token is rejected. An empty route list means no path was found;
                        // both cases stop before anything is drawn.
                        if (response.body() == null) {
                            CommonFunctions.showToast(mActivity, "No routes found, make sure you set the right user and access token.");
                            return;
                        } else if (response.body().routes().size() < 1) {
                            CommonFunctions.showToast(mActivity, "No routes found");
                            return;
                        }


                        // Index 0 is the primary route; the alternatives are drawn but never
                        // stored.
                        currentRoute = response.body().routes().get(0);

                        // Draw the route on the map
                        if (navigationMapRoute != null) {
                            navigationMapRoute.removeRoute();
                            map.clear();
                        } else {
                            navigationMapRoute = new NavigationMapRoute(null, mapView, map, R.style.NavigationMapRoute);
                            setCameraPosition(new LatLng(origin.latitude(), origin.longitude()), 10);
                        }
                        navigationMapRoute.addRoute(currentRoute);
                        navigationMapRoute.showAlternativeRoutes(true);
                        // The map was cleared above or already holds no route, so only these two
                        // markers remain: the origin, then the destination.
                        map.addMarker(new MarkerOptions().position(new LatLng(origin.latitude(), origin.longitude())));
                        map.addMarker(new MarkerOptions().position(new LatLng(destination.latitude(), destination.longitude())));
                        // Navigation becomes available only after a route exists.
                        navigation_btn.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(@NonNull Call<DirectionsResponse> call, @NonNull Throwable throwable) {
                        // The dialog shown before getRoute is closed on failure too, so it never
                        // stays on screen.
                        CommonFunctions.dismissDialog();
                        CommonFunctions.showToast(mActivity, "Error: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Fixed camera target at zoom 13, used once the map is ready.
     */
    private void setStartCameraPosition() {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(20.5937, 78.9629), 13));

    }

    /**
     * Overload taking raw coordinates, always at zoom 13.
     */
    private void setCameraPosition(double latitude, double longitude) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(latitude, longitude), 13));

    }

    private void enableLocationPlugin() {
        // With permission granted, the engine is started and the location layer is attached to the
        // map. Without it, the request goes through PermissionsManager, and
        // onPermissionResult(true) re-enters this method.
        if (PermissionsManager.areLocationPermissionsGranted(mActivity)) {
            initializeLocationEngine();

            locationPlugin = new LocationLayerPlugin(mapView, map, locationEngine);

            locationPlugin.setLocationLayerEnabled(true);
            locationPlugin.setCameraMode(24);
            locationPlugin.setRenderMode(4);
            // Registering the plugin as a lifecycle observer lets it follow the fragment's start
            // and stop events.
            getLifecycle().addObserver(locationPlugin);
        } else {
            permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(mActivity);
        }
    }

    private void initializeLocationEngine() {
        // Chooses the best engine available and activates it at high accuracy; once it connects,
        // onConnected requests updates.
        locationEngine = new LocationEngineProvider(mActivity).obtainBestLocationEngineAvailable();
        locationEngine.setPriority(LocationEnginePriority.HIGH_ACCURACY);
        locationEngine.addLocationEngineListener(this);
        locationEngine.activate();

        // With a cached fix the camera jumps there at zoom 17. Otherwise it goes to a fixed
        // fallback point at zoom 17 and waits for onLocationChanged.
        Location lastLocation = locationEngine.getLastLocation();
        if (lastLocation != null) {
            setCameraPosition(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 17);
        } else {
            setCameraPosition(new LatLng(29.6857, 76.9905), 17);
            locationEngine.addLocationEngineListener(this);
        }
    }

    /**
     * Animates the camera to the given position and zoom.
     */
    private static void setCameraPosition(LatLng cameraPosition, int zoom_foucs) {
        // Static so that getLocation can move the camera; it uses the static map, so it needs
        // onMapReady to have run.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, zoom_foucs));
    }

    @Override
    public void onExplanationNeeded(List<String> list) {

    }

    @Override
    public void onPermissionResult(boolean granted) {
        // Reached through PermissionsManager after the user answers the request made in
        // enableLocationPlugin.
        if (granted) {
            enableLocationPlugin();
        } else {
            CommonFunctions.showToast(mActivity, "Permission not granted");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MapConatinerScreen hands on PermissionsManager's request, which then calls onPermissionResult.
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConnected() {
        // Updates are requested only when at least one of the fine and coarse location permissions
        // is granted.
        if (ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationEngine.requestLocationUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The first non-null fix centers the camera at zoom 17, and the listener is then removed.
        // The camera therefore follows the user once, until onStart adds the listener again.
        if (location != null) {

            setCameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 17);
            locationEngine.removeLocationEngineListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The engine exists only after permission was granted. Without either location permission
        // this returns early, and mapView.onStart is skipped for that call.
        if (locationEngine != null) {
            if (ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationEngine.requestLocationUpdates();
            locationEngine.addLocationEngineListener(this);
        }
        if (locationPlugin != null) {
            locationPlugin.onStart();
        }
        // MapView needs each lifecycle event forwarded to it; the overrides below do the same for
        // resume, pause, stop, state saving and low memory.
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart requests the updates and adds the listener again.
        if (locationEngine != null) {
            locationEngine.removeLocationUpdates();
            locationEngine.removeLocationEngineListener(this);
        }
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The MapView is destroyed and the engine deactivated when the fragment detaches.
        mapView.onDestroy();
        if (locationEngine != null) {
            locationEngine.deactivate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_location_btn:
                requestLocationPermission();
                break;
            case R.id.navigation_btn:
                // currentRoute comes from the latest directions response.
                // shouldSimulateRoute(true) moves along the route without using real GPS
                // positions.
                if (pickupPointPosition != null && dropPointPosition != null) {
                    NavigationLauncherOptions options = NavigationLauncherOptions.builder()
                            .directionsRoute(currentRoute)
                            .shouldSimulateRoute(true)
                            .build();
                    // Call this method with Context from within an Activity
                    NavigationLauncher.startNavigation(mActivity, options);
                } else {
                    CommonFunctions.showToast(mActivity, "Please enter pickup and drop points");
                }
                break;
        }
    }

    /**
     * The request is made on the activity, so its result arrives in the activity's
     * onRequestPermissionsResult with code 2.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION)) {

        }
        ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
    }

    /**
     * Static entry point that builds a GPSTracker from the static activity. If the tracker can get
     * a location, it reads the latitude and longitude and centers the map at zoom 18; otherwise it
     * shows the tracker's settings alert.
     */
    public static void getLocation() {
        gps = new GPSTracker(mActivity);
        // Check if GPS enabled
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            gps.getLocation();
            setCameraPosition(new LatLng(latitude, longitude), 18);
        } else {
            // Can't get user's current location
            gps.showSettingsAlert();
        }
    }
}
