/*
 * Checks that CountryOnMapActivity marks and centres the position given in its LATITUDE and
 * LONGITUDE double extras at zoom 5. Without those extras it adds no marker. open builds the
 * screen, drains the looper and reads the recorded map through MapProbe.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
public class CountryOnMapActivityTest {
    private LocalMapDelegate open(Intent intent) {
        CountryOnMapActivity activity = Robolectric.buildActivity(CountryOnMapActivity.class, intent).setup().get();
        // The screen's map setup runs from a looper callback, so the looper is drained before the
        // map is probed.
        shadowOf(Looper.getMainLooper()).idle();
        return MapProbe.map(activity, R.id.country_map);
    }

    @Test
    public void countryIsMarkedAndCentred() {
        LocalMapDelegate map = open(new Intent(RuntimeEnvironment.getApplication(), CountryOnMapActivity.class)
                .putExtra(Constants.LATITUDE, 30.37).putExtra(Constants.LONGITUDE, 69.34));
        assertEquals(new LatLng(30.37, 69.34), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(30.37, 69.34), map.getCameraPosition().target);
        assertEquals(5f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void missingCoordinatesLeaveMapUntouched() {
        // With no extras in the intent, no marker is placed.
        LocalMapDelegate map = open(new Intent(RuntimeEnvironment.getApplication(), CountryOnMapActivity.class));
        assertTrue(map.getMarkers().isEmpty());
    }
}
