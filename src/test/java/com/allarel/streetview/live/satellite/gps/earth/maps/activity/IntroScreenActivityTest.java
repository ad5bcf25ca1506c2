/*
 * Robolectric tests of the intro pager's two launch paths. On a first launch the Next button walks
 * three pages, and on the last page it reads Start and the Skip button is gone. Pressing it there
 * stores IS_INTRO_SHOWN, starts InterAdActivity and finishes the intro. Once that flag is stored,
 * creating the screen forwards straight to MainActivity and finishes before the pager layout is
 * ever set.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import app.ads.AppPreferences;
import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroScreenActivityTest {
    @Before
    public void freshPreferences() {
        // The static AppPreferences instance outlives a single test, so it is dropped here. The
        // next getInstance call then binds to the current test's application instead of an earlier
        // one.
        AppPreferences.instance = null;
    }

    @Test
    public void threePagesThenStartStoresTheFlagAndOpensTheAdGate() {
        IntroScreenActivity intro = Robolectric.buildActivity(IntroScreenActivity.class).setup().get();
        Button next = intro.findViewById(R.id.btn_next);
        // Two clicks move the pager from page 0 to page 2. Index 2 is the last of the three pages,
        // which is where the button turns into Start.
        next.performClick();
        next.performClick();
        assertEquals(2, intro.view_pager.getCurrentItem());
        assertEquals(intro.getString(R.string.start), next.getText().toString());
        assertEquals(View.GONE, intro.btn_skip.getVisibility());
        // This third click happens on the last page, so it finishes the intro instead of paging.
        next.performClick();
        assertTrue(AppPreferences.getInstance(intro).prefs.getBoolean("IS_INTRO_SHOWN", false));
        assertEquals(InterAdActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void secondLaunchGoesStraightToTheMainScreen() {
        // commit writes synchronously, so the flag is already stored when the activity's onCreate
        // reads it.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).editor.putBoolean("IS_INTRO_SHOWN", true).commit();
        // Only create() runs because the redirect and finish happen during creation, and no later
        // lifecycle step is needed.
        IntroScreenActivity intro = Robolectric.buildActivity(IntroScreenActivity.class).create().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // A null pager shows that the intro layout is never inflated on the returning-user path.
        assertNull(intro.findViewById(R.id.view_pager));
    }
}
