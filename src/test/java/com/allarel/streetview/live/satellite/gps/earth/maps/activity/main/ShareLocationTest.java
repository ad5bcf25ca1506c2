/*
 * Taps the main grid's map entries and checks the intent each one starts. The share entry starts
 * nothing until a location fix arrives, then starts a Maps intent with the fix in its URL.
 * Permissions, an enabled GPS provider and a Maps activity that accepts https VIEW intents are set
 * up before the activity is built, and the shared main field must be set before tap runs.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.mylocation.MyLocationActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.yarddetail.YardDetailsActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The grid's map entries: area, my location, traffic, satellite open their screens; share location hands the fix to Maps. */
@RunWith(RobolectricTestRunner.class)
public class ShareLocationTest {
    private MainActivity main;

    private Intent tap(String label) {
        // 1.5 seconds of looper time clears the grid's one-second debounce, so back-to-back taps
        // are not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView grid = main.rv_main;
        // The position comes from the presenter's item titles, not from the views; a label that is
        // not there runs past the list's end and throws.
        int position = 0;
        while (!label.equals(main.presenter.items.get(position).title)) position++;
        grid.scrollToPosition(position);
        // Scrolling only requests a position, so measuring and laying out here makes the row's
        // view holder exist before it is clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, grid.getWidth(), grid.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void gridOpensMapScreensAndSharesLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ComponentName mapsApp = new ComponentName("com.google.android.apps.maps", "Maps");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering Maps for https VIEW intents makes the share intent resolvable to the Maps
        // package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mapsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mapsApp, filter);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(YardDetailsActivity.class.getName(), tap("Area Measurement").getComponent().getClassName());
        assertEquals(MyLocationActivity.class.getName(), tap("My Location").getComponent().getClassName());
        assertTrue(tap("Traffic Locator").hasExtra(Constants.IS_FROM_TRAFFIC));
        assertTrue(tap("Satellite View").hasExtra("SATELLITE"));

        // With no fix yet, the tap starts nothing; the share waits for a location update.
        assertNull(tap("Share Location"));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.9);
        here.setLongitude(12.5);
        // The simulated fix completes the share, and its coordinates appear in the URL at zoom 14,
        // as 41.9,12.5,14z.
        shadowOf(locationManager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        Intent shared = shadowOf(main).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", shared.getPackage());
        assertEquals("https://www.google.com/maps/@41.9,12.5,14z/data=!4m2!7m1!2e1", shared.getDataString());
    }
}
