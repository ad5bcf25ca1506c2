/*
 * Checks that tapping a wonder opens Street View in the Maps app. Maps is installed through
 * DalleTroActivityTest's helper, the activity is built and its list laid out, and a tap on the row
 * at position 8 must start a Street View intent aimed at the Maps package.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.sevenwonders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPreferences;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.LivePanoramaActivityTest;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivityTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SevenWondersActivityTest {
    @Before
    public void freshPreferences() {
        // Clearing the preferences singleton makes each test build a new one from the current
        // Robolectric Application rather than reuse one left by an earlier test.
        AppPreferences.instance = null;
    }

    @Test
    public void wonderTapSendsStreetViewToMaps() {
        DalleTroActivityTest.installMaps();
        SevenWondersActivity activity = Robolectric.buildActivity(SevenWondersActivity.class).setup().get();
        RecyclerView list = LivePanoramaActivityTest.laidOut(activity.findViewById(R.id.rv_seven_wonders));
        // The adapter holds nine items, and the item at position 0 reports view type 5; position
        // 8, tapped below, is the last item.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(5, list.getAdapter().getItemViewType(0));

        // Two seconds of main-looper time pass so that delayed work posted during setup has run
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(8).itemView.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("google.streetview:cbll=27.173891,78.042068", sent.getDataString());
        assertEquals("com.google.android.apps.maps", sent.getPackage());
    }
}
