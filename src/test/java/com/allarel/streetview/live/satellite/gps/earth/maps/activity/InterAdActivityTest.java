/*
 * One Robolectric test of InterAdActivity with ads that never load. The gate must still be open
 * after 3 s of real time, then start MainActivity and finish within the next 3 s, so its wait lies
 * between about 3 and 6 s.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.ads.AppPreferences;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterAdActivityTest {
    @Test
    public void withAdsThatNeverFillItReachesTheMainScreenAfterItsWait() throws Exception {
        // Fresh preferences, so no state from an earlier test changes the gate's behaviour.
        AppPreferences.instance = null;
        InterAdActivity gate = Robolectric.buildActivity(InterAdActivity.class).setup().get();
        // A real sleep, since idling the looper alone does not advance the gate's wait.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!gate.isFinishing());
        Intent started = FacebookInterAdActivityTest.awaitStarted(gate, 3000);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }
}
