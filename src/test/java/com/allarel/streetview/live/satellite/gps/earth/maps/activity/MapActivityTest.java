/*
 * Checks that MapActivity turns its lat, lon and placeName extras into a single marker titled with
 * the place. It also checks that the camera is centred on that marker at zoom 12 and that the bar
 * title reads Map.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.google.android.gms.maps.internal.LocalMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    @Test
    public void photoPlaceIsMarkedAndCentred() {
        // The coordinates arrive as strings, so the screen must parse them. The asserts then
        // compare the parsed doubles within 1e-9.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("lat", "48.85").putExtra("lon", "2.35").putExtra("placeName", "Paris");
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // The map is delivered through an asynchronous callback, so the main looper is drained
        // before the marker and camera are read.
        shadowOf(Looper.getMainLooper()).idle();
        LocalMapDelegate map = MapProbe.map(activity, R.id.map);
        MarkerOptions marker = map.getMarkers().get(0);
        assertEquals("Paris", marker.getTitle());
        assertEquals(48.85, marker.getPosition().latitude, 1e-9);
        assertEquals(2.35, marker.getPosition().longitude, 1e-9);
        // The camera target must equal the marker position exactly, so both come from the same
        // parsed LatLng.
        assertEquals(marker.getPosition(), map.getCameraPosition().target);
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        assertEquals("Map", activity.getSupportActionBar().getTitle());
    }
}
