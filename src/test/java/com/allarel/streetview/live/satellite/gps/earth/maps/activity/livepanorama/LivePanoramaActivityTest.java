/*
 * Tests the LivePanoramaActivity menu in its unpaid and paid forms. Unpaid, the list has 9 rows
 * led by a row of view type 6 and shows the remove-ads button. Tapping row 2 opens
 * DalleTroActivity with FAMOUS_PLACES_PANORAMA as both the extra key and its value. Paid, it has 8
 * rows led by view type 0 and no remove-ads button. laidOut is shared with the other list tests.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPreferences;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivePanoramaActivityTest {

    /**
     * The list is measured at exactly 1080 by 4000 px, so it binds enough rows for taps. An
     * unmeasured list has no view holders.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * The reset also runs after each test, so the purchased flag set in the paid test does not
     * reach later tests through the static instance.
     */
    @Before
    @After
    public void freshPreferences() {
        AppPreferences.instance = null;
    }

    @Test
    public void unpaidMenuLeadsWithPromoAndATapOpensTheListItNames() {
        LivePanoramaActivity activity = Robolectric.buildActivity(LivePanoramaActivity.class).setup().get();
        RecyclerView list = laidOut(activity.findViewById(R.id.rv_live_panorama));
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // The unpaid list has 9 rows against 8 when paid, so the extra leading row is the only
        // difference.
        assertEquals(9, adapter.getItemCount());
        assertEquals(6, adapter.getItemViewType(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_remove_ads).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Position 2 counts the leading unpaid row at 0.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DalleTroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constants.FAMOUS_PLACES_PANORAMA, next.getStringExtra(Constants.FAMOUS_PLACES_PANORAMA));
    }

    @Test
    public void paidMenuHasNoPromoRowNorRemoveAdsButton() {
        // The purchase is stored before the activity is built, because the menu's rows and button
        // are chosen during setup.
        AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setAppPurchased(true);
        LivePanoramaActivity activity = Robolectric.buildActivity(LivePanoramaActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_live_panorama);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_remove_ads).getVisibility());
    }
}
