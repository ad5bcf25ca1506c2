/*
 * Checks the map screen in its three modes, chosen by a boolean extra: none, traffic or satellite.
 * The open helper grants location, enables the network provider, starts the activity with the
 * extra, feeds one fix at 52.52, 13.40 and returns the map delegate found under traffic_map. The
 * tests then inspect that delegate.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.mylocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.MapProbe;
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants;
import com.google.android.gms.maps.internal.LocalMapDelegate;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyLocationActivityTest {
    /**
     * Set by open, so each test must call open before it reads the activity.
     */
    private MyLocationActivity activity;

    private LocalMapDelegate open(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Intent intent = new Intent(app, MyLocationActivity.class);
        if (extra != null) {
            // Only the key selects the mode; this helper always puts true as the value.
            intent.putExtra(extra, true);
        }
        activity = Robolectric.buildActivity(MyLocationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.40);
        // The fix is simulated only after setup and an idle, so the activity has registered for
        // updates before the location arrives.
        shadowOf(locationManager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        return MapProbe.map(activity, R.id.traffic_map);
    }

    @Test
    public void myLocationIsMarkedAndCentred() {
        LocalMapDelegate map = open(null);
        assertEquals("My Location", activity.getSupportActionBar().getTitle());
        assertEquals(new LatLng(52.52, 13.40), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(52.52, 13.40), map.getCameraPosition().target);
        // One fix moves both the marker and the camera, and zoom 12 is the level the default mode
        // uses.
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        assertFalse(map.isTrafficEnabled());
    }

    @Test
    public void trafficModeShowsTrafficAndLocation() {
        LocalMapDelegate map = open(Constants.IS_FROM_TRAFFIC);
        assertEquals("Traffic Locator", activity.getSupportActionBar().getTitle());
        assertTrue(map.isTrafficEnabled());
        assertEquals(View.VISIBLE, activity.cardView.getVisibility());
        // Traffic mode keeps exactly one marker, for the fix, and shows the card view.
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void satelliteModeShowsHybridMap() {
        LocalMapDelegate map = open("SATELLITE");
        assertEquals("Satellite View", activity.getSupportActionBar().getTitle());
        assertEquals(4, map.getMapType());
        // Satellite mode changes the map type and places no marker for the fix.
        assertTrue(map.getMarkers().isEmpty());
    }
}
