/* Stand-in for Mapbox Navigation UI's NavigationLauncher: it starts the plain stand-in NavigationScreen. */
package com.mapbox.services.android.navigation.ui.v5;

import android.app.Activity;
import android.content.Intent;

public final class NavigationLauncher {

    public static void startNavigation(Activity activity, NavigationLauncherOptions options) {
        Intent intent = new Intent(activity, NavigationScreen.class);
        intent.putExtra(NavigationScreen.EXTRA_ROUTE, options.directionsRoute().toJson());
        intent.putExtra(NavigationScreen.EXTRA_SIMULATE, options.shouldSimulateRoute());
        activity.startActivity(intent);
    }
}
