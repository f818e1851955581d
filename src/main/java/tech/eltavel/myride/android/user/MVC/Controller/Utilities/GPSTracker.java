/*
 * Picks a location provider, GPS first and then network, registers itself with it for updates and
 * keeps the latest Location it receives. The constructor runs getLocation once. Later calls check
 * the providers again, register again and may replace the stored fix with that provider's last
 * known one. onLocationChanged overwrites the same field, so getLatitude and getLongitude read the
 * fix stored last, or 0 when there is none. canGetLocation reports whether the latest getLocation
 * found an enabled provider, and showSettingsAlert is the prompt a caller can show when it did
 * not.
 */
package tech.eltavel.myride.android.user.MVC.Controller.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Reads the device position through the framework's LocationManager, from GPS when it is on, else
 * from the network provider. Built only once location permission has been granted.
 */
public class GPSTracker implements LocationListener {

    /**
     * Updates are asked for at most every 60 000 ms and only after a move of at least 10 m.
     */
    private static final long MIN_TIME_BW_UPDATES = 60000;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Activity mActivity;
    private boolean canGetLocation = false;
    private Location location;

    public GPSTracker(Activity activity) {
        mActivity = activity;
        getLocation();
    }

    public Location getLocation() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        // When neither provider is on, no updates are requested and the stored location keeps its
        // old value, which may be null.
        canGetLocation = provider != null;
        if (canGetLocation) {
            locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
            // A null last-known fix leaves any earlier stored fix in place rather than clearing
            // it.
            Location lastKnown = locationManager.getLastKnownLocation(provider);
            if (lastKnown != null) {
                location = lastKnown;
            }
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // Without any fix, both getters return 0 instead of failing.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(mActivity)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings. Enabling a provider there does not
                        // update this tracker, because onProviderEnabled is empty, so a caller
                        // must call getLocation again.
                        mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Replaces the stored fix with whatever the registered provider reports, without comparing
        // accuracy or age.
        location = newLocation;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
