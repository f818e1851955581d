/*
 * Hosts MapFragmnet in map_container and routes permission results by request code. Code 2 is the
 * location request, and only a non-empty grant for it calls MapFragmnet.getLocation(). Every other
 * code is passed on to the fragment's own handler.
 */
package tech.eltavel.myride.android.user.MVC.View.mActicities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import tech.eltavel.myride.android.user.MVC.View.mFragments.MapFragmnet;
import tech.eltavel.myride.android.user.R;

/**
 * Holds MapFragmnet and hands it the answers to its two permission requests.
 */
public class MapConatinerScreen extends FragmentActivity {

    /**
     * MapTest expects the my-location request to use this same code, 2.
     */
    private static final int LOCATION_PERMISSION_CODE = 2;
    private MapFragmnet mapFragmnet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_container_screen);
        // Looking the fragment up first keeps a recreated activity from adding a second copy over
        // the one the fragment manager restored.
        mapFragmnet = (MapFragmnet) getSupportFragmentManager().findFragmentById(R.id.map_container);
        if (mapFragmnet == null) {
            mapFragmnet = new MapFragmnet();
            getSupportFragmentManager().beginTransaction().add(R.id.map_container, mapFragmnet).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result for code 2 does nothing at all. getLocation is static, so it is
        // called on the class rather than on the held fragment.
        if (requestCode != LOCATION_PERMISSION_CODE) {
            // PermissionsManager's own request: its answer goes to onPermissionResult.
            mapFragmnet.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MapFragmnet.getLocation();
        }
    }
}
