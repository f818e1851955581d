/*
 * Robolectric tests of the map screen that drive MapConatinerScreen through its widgets and read
 * MapFragmnet's private fields by reflection. Before each test a local DirectionsServer is started
 * and NavigationRoute is pointed at it through a system property; it is stopped after the test.
 * open builds the activity, with or without location permission, and keeps the fragment's map.
 * Pickup and drop are typed as "latitude,longitude" and confirmed with the search action. drop()
 * waits for the asynchronous directions reply by polling the progress dialog, and location fixes
 * are fed through Robolectric's shadow LocationManager.
 */
package tech.eltavel.myride.android.user;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.jota.autocompletelocation.AutoCompleteLocation;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.locationlayer.LocationLayerPlugin;
import com.mapbox.services.android.navigation.ui.v5.NavigationScreen;
import com.mapbox.services.android.navigation.v5.navigation.NavigationRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import standin.DirectionsServer;
import tech.eltavel.myride.android.user.MVC.View.mActicities.MapConatinerScreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static tech.eltavel.myride.android.user.Support.field;
import static tech.eltavel.myride.android.user.Support.idle;

/** The ride map of MapConatinerScreen, with the directions stand-in server running. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Fine and coarse are granted as a pair; GRANTED matches this array position by position.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    /**
     * Each point is written as "latitude,longitude", the text the field turns into a place on its
     * search action.
     */
    private static final String PICKUP = "28.6139,77.2090", DROP = "28.5355,77.3910";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The tests read the activity's location registrations through this shadow and feed it fixes
     * and provider switches.
     */
    private final ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    private DirectionsServer server;
    private ActivityController<MapConatinerScreen> controller;
    private MapConatinerScreen activity;
    private MapboxMap map;

    @Before
    public void startServer() throws Exception {
        serve(app.getString(R.string.access_token));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void serve(String acceptedToken) throws Exception {
        // The URL is built from the port the server reports, and the server is given acceptedToken
        // as the one token it accepts.
        server = new DirectionsServer(0, acceptedToken);
        System.setProperty(NavigationRoute.BASE_URL_PROPERTY, "http://localhost:" + server.getPort());
    }

    private void open(boolean permitted) throws ReflectiveOperationException {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // fragment has been added before idle() drains the work it posted.
        controller = Robolectric.buildActivity(MapConatinerScreen.class).setup();
        activity = controller.get();
        idle();
        // map is the fragment's private field of that name, read once per open.
        map = (MapboxMap) fragment("map");
    }

    private Object fragment(String name) throws ReflectiveOperationException {
        // Throws NoSuchFieldException when the name is not declared on the fragment's own class,
        // and returns null while the field is unset.
        return field(activity.getSupportFragmentManager().findFragmentById(R.id.map_container), name);
    }

    private void assertCamera(double latitude, double longitude, double zoom) {
        CameraPosition camera = map.getCameraPosition();
        // Coordinates are compared within 1e-9 degrees, while the zoom must match exactly.
        assertEquals(latitude, camera.target.getLatitude(), 1e-9);
        assertEquals(longitude, camera.target.getLongitude(), 1e-9);
        assertEquals(zoom, camera.zoom, 0);
    }

    private void choose(int field, String text) {
        AutoCompleteLocation place = activity.findViewById(field);
        place.setText(text);
        // Fires the search action as the keyboard would, which makes the field parse its text and
        // report the chosen place.
        place.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Chooses a drop and waits until the directions answer has closed the progress dialog. */
    private void drop() throws InterruptedException {
        choose(R.id.dropPointEditText, DROP);
        // The dialog must be up straight after the choice, which shows the request started. The
        // loop then allows up to 200 × 25 ms, about five seconds, and idles the main looper each
        // time so the reply's callback can run.
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        for (int i = 0; i < 200 && ShadowProgressDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(25);
            idle();
        }
        // Reaching this point with the dialog still open means no reply arrived in time.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    private int navigationButton() {
        return activity.findViewById(R.id.navigation_btn).getVisibility();
    }

    private static Location gps(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Idling after the simulated fix lets work posted to the main looper run before the test reads
     * the camera.
     */
    private void fix(double latitude, double longitude) {
        locationManager.simulateLocation(gps(latitude, longitude));
        idle();
    }

    @Test
    public void mapOpensWithControlsOffAtTheStartViewAndLocationOn() throws Exception {
        // With permission granted at start, the expected camera is 20.5937, 78.9629 at zoom 13,
        // and a GPS listener must already be registered.
        open(true);
        assertFalse(map.getUiSettings().isCompassEnabled());
        assertFalse(map.getUiSettings().isAttributionEnabled());
        assertFalse(map.getUiSettings().isLogoEnabled());
        assertCamera(20.5937, 78.9629, 13);
        assertTrue(((LocationLayerPlugin) fragment("locationPlugin")).isLocationLayerEnabled());
        assertFalse(locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void withoutPermissionTheMapAsksAndOnlyAGrantStartsLocation() throws Exception {
        open(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // A denial is expected to give a toast and leave locationPlugin null, so no location work
        // starts.
        activity.onRequestPermissionsResult(request.requestCode, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertNull(fragment("locationPlugin"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // With no last known fix, a grant is expected to move the camera to 29.6857, 76.9905 at
        // zoom 17. Once a GPS last known fix is set, a second grant moves the camera to that fix
        // instead.
        activity.onRequestPermissionsResult(request.requestCode, LOCATION, GRANTED);
        assertTrue(((LocationLayerPlugin) fragment("locationPlugin")).isLocationLayerEnabled());
        assertFalse(locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        assertCamera(29.6857, 76.9905, 17);
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, gps(19.0760, 72.8777));
        activity.onRequestPermissionsResult(request.requestCode, LOCATION, GRANTED);
        assertCamera(19.0760, 72.8777, 17);
    }

    @Test
    public void pickupShowsTheDropFieldAndADropNeedsAPickup() throws Exception {
        open(true);
        // A drop chosen before any pickup is refused with a toast, and the drop row stays hidden.
        choose(R.id.dropPointEditText, DROP);
        assertEquals("Please select pick point", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.destinationPointLayout).getVisibility());
        choose(R.id.pickupPointEditText, PICKUP);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.destinationPointLayout).getVisibility());
    }

    @Test
    public void aDropFetchesAndDrawsTheRouteOrToastsWhyNot() throws Exception {
        open(true);
        choose(R.id.pickupPointEditText, PICKUP);
        drop();
        assertEquals(View.VISIBLE, navigationButton());
        // Marker 0 is the pickup and marker 1 the drop; each is checked by one coordinate.
        assertEquals(28.6139, map.getMarkers().get(0).getPosition().getLatitude(), 1e-9);
        assertEquals(77.3910, map.getMarkers().get(1).getPosition().getLongitude(), 1e-9);
        DirectionsRoute route = (DirectionsRoute) fragment("currentRoute");
        // The served route is expected to be 19 795 m long, give or take 10.
        assertEquals(19_795, route.distance(), 10);
        Object mapRoute = fragment("navigationMapRoute");
        assertSame(route, field(mapRoute, "route"));
        assertTrue((Boolean) field(mapRoute, "alternativesVisible"));
        assertEquals(2, map.getMarkers().size());
        // A second drop on the same points must replace the two markers, not add to them.
        drop();
        assertEquals(2, map.getMarkers().size());

        server.stop();
        // The new server accepts only another token, so the app's own token is refused, which must
        // end in the no-routes toast.
        serve("pk.another-token");
        drop();
        assertEquals("No routes found, make sure you set the right user and access token.", ShadowToast.getTextOfLatestToast());

        server.stop();
        // With the server stopped the request cannot connect, and the error toast must name the
        // port that was tried. drop() still requires the dialog to close.
        drop();
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Error: .*" + server.getPort() + ".*"));
    }

    @Test
    public void clearingEitherPointClearsTheRoute() throws Exception {
        open(true);
        for (int cleared : new int[]{R.id.pickupPointEditText, R.id.dropPointEditText}) {
            choose(R.id.pickupPointEditText, PICKUP);
            drop();
            ((AutoCompleteLocation) activity.findViewById(cleared)).setText("");
            assertTrue(map.getMarkers().isEmpty());
            assertNull(fragment("navigationMapRoute"));
            assertEquals(View.GONE, navigationButton());
        }
    }

    @Test
    public void navigationButtonSimulatesTheFetchedRoute() throws Exception {
        open(true);
        choose(R.id.pickupPointEditText, PICKUP);
        activity.findViewById(R.id.navigation_btn).performClick();
        // Before any route has been fetched, the button only shows a toast.
        assertEquals("Please enter pickup and drop points", ShadowToast.getTextOfLatestToast());

        drop();
        activity.findViewById(R.id.navigation_btn).performClick();
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationScreen.class.getName(), started.getComponent().getClassName());
        // NavigationScreen must receive the same route serialized with toJson, with simulation
        // switched on.
        assertEquals(((DirectionsRoute) fragment("currentRoute")).toJson(), started.getStringExtra(NavigationScreen.EXTRA_ROUTE));
        assertTrue(started.getBooleanExtra(NavigationScreen.EXTRA_SIMULATE, false));
    }

    @Test
    public void myLocationButtonMovesToTheGpsFixOrAsksForSettings() throws Exception {
        open(true);
        activity.findViewById(R.id.my_location_btn).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The my-location button asks again, for fine location only, with code 2, which
        // MapConatinerScreen handles itself.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is simulated before the grant, so the GPS provider already has a position when
        // the grant starts the location lookup. The expected zoom here is 18.
        fix(12.9716, 77.5946);
        activity.onRequestPermissionsResult(2, request.requestedPermissions, GRANTED);
        assertCamera(12.9716, 77.5946, 18);

        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both providers off no position can be found, so the settings alert is expected
        // instead of a camera move.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, GRANTED);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void onlyTheFirstFixMovesTheCameraUntilTheMapStartsAgain() throws Exception {
        open(true);
        fix(19.0760, 72.8777);
        assertCamera(19.0760, 72.8777, 17);
        // A second fix must leave the camera where the first one put it.
        fix(18.5204, 73.8567);
        assertCamera(19.0760, 72.8777, 17);

        // Stopping must remove the GPS listener, and after a restart the next fix counts as a
        // first one again.
        controller.pause().stop();
        assertTrue(locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        controller.restart().start().resume();
        fix(18.5204, 73.8567);
        assertCamera(18.5204, 73.8567, 17);
    }
}
