/*
 * Returns the recorded map behind a screen's SupportMapFragment. It asks the fragment for its map
 * asynchronously, drains the main looper so the callback fires, and then hands back the captured
 * map's delegate for asserts on markers and camera.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.LocalMapDelegate;

/** The recorded map behind a screen's map fragment. */
public final class MapProbe {
    private MapProbe() {
    }

    public static LocalMapDelegate map(FragmentActivity activity, int fragmentId) {
        // A one-element array lets the lambda store its result, because a lambda may only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(fragmentId)).getMapAsync(m -> map[0] = m);
        // The callback only fires once the looper runs. If it did not, map[0] would still be null
        // and the next line would throw a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return (LocalMapDelegate) map[0].a;
    }
}
