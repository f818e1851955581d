/* Stand-in for Mapbox Navigation UI's navigation screen: it shows the route's length and whether it is simulated. */
package com.mapbox.services.android.navigation.ui.v5;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mapbox.api.directions.v5.models.DirectionsRoute;

import java.util.Locale;

public class NavigationScreen extends Activity {

    public static final String EXTRA_ROUTE = "route";
    public static final String EXTRA_SIMULATE = "simulate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DirectionsRoute route = DirectionsRoute.fromJson(getIntent().getStringExtra(EXTRA_ROUTE));
        boolean simulate = getIntent().getBooleanExtra(EXTRA_SIMULATE, false);
        TextView textView = new TextView(this);
        // Only a line of text is shown, where the SDK's navigation screen runs turn-by-turn
        // guidance.
        textView.setText(String.format(Locale.US, "%s navigation: %.1f km",
                simulate ? "Simulated" : "Live", route.distance() / 1000));
        setContentView(textView);
    }
}
