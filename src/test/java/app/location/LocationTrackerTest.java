/*
 * Robolectric tests of LocationTracker driven through the shadow LocationManager. Each test
 * chooses which providers are on and builds a tracker on a real activity, with a listener that
 * records every delivered location. It calls start then getLocation, feeds or withholds fixes,
 * idles the main looper and inspects what arrived. Together the tests show that one fix is
 * delivered per tracker, a last known location counts, disabled providers lead to the settings
 * screen, and onDestroy stops everything.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {
    /**
     * Fresh for each test, since JUnit builds a new instance per test method; onPrepare is ignored
     * and only delivered fixes are recorded.
     */
    private final List<Location> found = new ArrayList<>();
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onLocationFound(Location location) {
            found.add(location);
        }
    };
    private Activity activity;
    private ShadowLocationManager locationManager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted on the application before any tracker exists, so
        // no test stops at a permission prompt.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Builds a GPS fix stamped with the current wall-clock time, so every fix is recent when the
     * tracker sees it.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void firstFreshFixReachesListenerThenUpdatesStop() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        LocationTracker tracker = new LocationTracker(listener, activity);
        tracker.start();
        tracker.getLocation();
        // Idling before any fix is simulated lets the tracker's update request reach the location
        // manager first; a fix simulated earlier has no listener to reach.
        shadowOf(Looper.getMainLooper()).idle();
        // Two fixes arrive but only the first, latitude 48.85, reaches the listener, so updates
        // end after one delivery.
        locationManager.simulateLocation(fix(48.85, 2.35));
        locationManager.simulateLocation(fix(40.0, 3.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.size());
        assertEquals(48.85, found.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void lastKnownLocationIsUsedFirst() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Set before start, so the tracker can answer from it without any simulated fix; found
        // then holds longitude -0.12.
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(51.5, -0.12));
        LocationTracker tracker = new LocationTracker(listener, activity);
        tracker.start();
        tracker.getLocation();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.size());
        assertEquals(-0.12, found.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void locationOffAsksUserToResolveSettings() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        LocationTracker tracker = new LocationTracker(listener, activity);
        tracker.start();
        tracker.getLocation();
        shadowOf(Looper.getMainLooper()).idle();
        // With GPS and network both off, the tracker starts the location source settings screen
        // for a result instead of delivering a fix.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(0, found.size());
    }

    @Test
    public void destroyBeforeTheLastLocationArrivesRequestsNoUpdates() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationTracker tracker = new LocationTracker(listener, activity);
        tracker.start();
        tracker.getLocation();
        // Destroying before the looper runs means work queued by getLocation meets a destroyed
        // tracker, which must leave no GPS request registered.
        tracker.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void noLocationAfterDestroy() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationTracker tracker = new LocationTracker(listener, activity);
        tracker.start();
        tracker.getLocation();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroyed after its request is in place: a later fix is not delivered and
        // locationRequest is cleared to null.
        tracker.onDestroy();
        locationManager.simulateLocation(fix(1, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, found.size());
        assertNull(tracker.locationRequest);
    }
}
