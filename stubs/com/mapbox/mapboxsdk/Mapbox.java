/* Stand-in for the Mapbox Maps SDK's Mapbox (the SDK is a renderer that needs Android's native GL libraries). */
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static final Mapbox INSTANCE = new Mapbox();
    private static String accessToken;

    public static synchronized Mapbox getInstance(Context context, String token) {
        accessToken = token;
        return INSTANCE;
    }

    public static String getAccessToken() {
        return accessToken;
    }
}
