/*
 * Tests DalleTroActivity, which picks its list from the extra it is opened with (open uses the
 * same string as key and value). With a Maps app installed, tapping a famous place sends an
 * ACTION_VIEW google.streetview: link to that package. Without it, tapping a Pakistan row shows a
 * dialog that cannot be cancelled and starts nothing. installMaps, tapRow and open are shared
 * helpers.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.LivePanoramaActivityTest;
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class DalleTroActivityTest {
    static final String MAPS = "com.google.android.apps.maps";

    /** Installs a Maps app that takes google.streetview: links. */
    public static void installMaps() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName streetView = new ComponentName(MAPS, MAPS + ".StreetView");
        // The component is registered with an intent filter so that a view intent for
        // google.streetview: links resolves to it. Without the filter the screen would find no
        // handler.
        pm.addActivityIfNotPresent(streetView);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("google.streetview");
        pm.addIntentFilterForActivity(streetView, filter);
    }

    static RecyclerView tapRow(DalleTroActivity activity, int position) {
        RecyclerView list = LivePanoramaActivityTest.laidOut(activity.findViewById(R.id.rv_famous_places));
        // Two seconds of looper time run before the tap, matching the wait used in the other list
        // tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return list;
    }

    static DalleTroActivity open(String extra) {
        // The extra's value equals its key, so the screen finds the same string whether it checks
        // the key or the value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DalleTroActivity.class).putExtra(extra, extra);
        return Robolectric.buildActivity(DalleTroActivity.class, intent).setup().get();
    }

    @Test
    public void famousPlaceTapSendsStreetViewToMaps() {
        installMaps();
        DalleTroActivity activity = open(Constants.FAMOUS_PLACES_PANORAMA);
        assertEquals(activity.getString(R.string.famous_places), activity.getSupportActionBar().getTitle());
        tapRow(activity, 5);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // The link is cbll= followed by the tapped row's latitude and longitude, here row 5 of the
        // famous places list.
        assertEquals("google.streetview:cbll=48.8571358,2.296266", sent.getDataString());
        assertEquals(MAPS, sent.getPackage());
    }

    @Test
    public void withoutMapsThePakistanListAsksToEnableMapsAndCannotBeDismissed() {
        // installMaps is not called here, so the package manager has no component for
        // google.streetview: links.
        DalleTroActivity activity = open(Constants.PAKISTAN_PANORAMA);
        RecyclerView list = tapRow(activity, 0);
        // The Pakistan list has 36 rows, which is a different list from the famous places one.
        assertEquals(36, list.getAdapter().getItemCount());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.enable_google_map_app), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // A null start means the tap launched nothing and only showed the dialog.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
