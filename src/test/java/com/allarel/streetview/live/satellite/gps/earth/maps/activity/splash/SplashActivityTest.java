/*
 * Checks, under Robolectric, which screen SplashActivity opens once its delay has passed. On a
 * first launch it opens the intro; once the intro flag is set, it opens InterAdActivity while a
 * network is active and the intro when none is. afterSplash builds the activity, advances the main
 * looper in two steps and reads what the application started.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.ads.AppPreferences;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.InterAdActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.IntroScreenActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void freshPreferences() {
        // Robolectric does not reset the app's own static fields between tests, so the singleton
        // is dropped here; otherwise a flag committed in one test could carry into the next.
        AppPreferences.instance = null;
    }

    private String afterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The two idles pin the delay between 4 and 6 seconds of looper time: nothing may start
        // after the first 4 s, and one screen must have started after 2 s more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(app.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity removes the intent it returns, so the null check that follows
        // shows no second intent was queued.
        String next = app.getNextStartedActivity().getComponent().getClassName();
        // The timer runs once: one screen is opened, not two.
        assertNull(app.getNextStartedActivity());
        return next;
    }

    @Test
    public void firstLaunchOpensTheIntroOnceAfterFiveSeconds() {
        assertEquals(IntroScreenActivity.class.getName(), afterSplash());
    }

    @Test
    public void introSeenOpensTheAdGateWhenOnlineElseTheIntro() {
        Context context = RuntimeEnvironment.getApplication();
        // The flag is written through AppPreferences' own editor and committed synchronously, so
        // the splash reads it back as soon as it is built.
        AppPreferences.getInstance(context).editor.putBoolean("IS_INTRO_SHOWN", true).commit();
        // Robolectric starts with an active network, so this first run takes the online branch.
        assertEquals(InterAdActivity.class.getName(), afterSplash());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // This builds a second splash; the first run's intent was already taken, so only this
        // run's choice is read.
        assertEquals(IntroScreenActivity.class.getName(), afterSplash());
    }
}
