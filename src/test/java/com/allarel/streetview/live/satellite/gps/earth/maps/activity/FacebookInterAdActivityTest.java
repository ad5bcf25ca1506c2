/*
 * Robolectric tests of FacebookInterAdActivity, which reads an ad type from the "extra" string and
 * then either finishes or opens another screen. With no ad ready, back types just finish, and the
 * gallery type opens MapActivity carrying the place. awaitStarted is also used by
 * InterAdActivityTest.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.ads.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookInterAdActivityTest {
    @Before
    public void freshPreferences() {
        // Clearing the preferences singleton gives each test fresh preferences rather than those
        // of an earlier test.
        AppPreferences.instance = null;
    }

    /** Waits (real time: the gates use java.util.Timer) until the screen starts another one or finishes. */
    static Intent awaitStarted(Activity activity, long millis) throws InterruptedException {
        // Checks every 200 ms until millis have passed. It returns the first started intent, or
        // null as soon as the activity finishes without starting one, or null on timeout; callers
        // tell the last two apart with isFinishing.
        for (long waited = 0; waited < millis; waited += 200) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // only once.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null || activity.isFinishing()) {
                return intent;
            }
            Thread.sleep(200);
        }
        return null;
    }

    private FacebookInterAdActivity start(Intent intent) {
        return Robolectric.buildActivity(FacebookInterAdActivity.class, intent).setup().get();
    }

    @Test
    public void backTypesFinishWhenNoAdIsReady() throws Exception {
        // Both back types must finish within 3 s without starting anything, and adType keeps the
        // extra unchanged.
        for (String type : new String[]{"FB_COMPASS_BACK_INTER", "FB_BARCODE_BACK_INTER"}) {
            FacebookInterAdActivity gate = start(new Intent(RuntimeEnvironment.getApplication(), FacebookInterAdActivity.class).putExtra("extra", type));
            assertNull(awaitStarted(gate, 3000));
            assertTrue(gate.isFinishing());
            assertEquals(type, gate.adType);
        }
    }

    @Test
    public void galleryTypeOpensTheMapWithThePlace() throws Exception {
        // lat, lon and placeName go in as strings and must reach MapActivity unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookInterAdActivity.class)
                .putExtra("extra", "FB_IMAGE_GALLERY_INTER").putExtra("lat", "48.85").putExtra("lon", "2.35").putExtra("placeName", "Paris");
        FacebookInterAdActivity gate = start(intent);
        Intent map = awaitStarted(gate, 3000);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("48.85", map.getStringExtra("lat"));
        assertEquals("2.35", map.getStringExtra("lon"));
        assertEquals("Paris", map.getStringExtra("placeName"));
        assertTrue(gate.isFinishing());
    }
}
