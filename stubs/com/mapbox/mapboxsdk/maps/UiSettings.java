/* Stand-in for the Mapbox Maps SDK's UiSettings: the flags of the map's own controls. */
package com.mapbox.mapboxsdk.maps;

public class UiSettings {

    private boolean compassEnabled = true, attributionEnabled = true, logoEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setAttributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
    }

    public boolean isAttributionEnabled() {
        return attributionEnabled;
    }

    public void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
    }

    public boolean isLogoEnabled() {
        return logoEnabled;
    }
}
