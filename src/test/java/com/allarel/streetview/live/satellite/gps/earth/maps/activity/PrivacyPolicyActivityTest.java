/*
 * Checks that PrivacyPolicyActivity titles its bar with the privacy_policy string and loads its
 * policy page into webView with JavaScript enabled. It also checks that the up item is reported as
 * handled and finishes the screen.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void showsThePolicyPageAndUpLeaves() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(policy.getString(R.string.privacy_policy), policy.getSupportActionBar().getTitle());
        assertEquals("https://policy.example/privacy", shadowOf(policy.webView).getLastLoadedUrl());
        assertTrue(policy.webView.getSettings().getJavaScriptEnabled());
        // android.R.id.home is the id the action bar gives its up arrow. Returning true means the
        // screen consumed the press itself.
        assertTrue(policy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(policy.isFinishing());
    }
}
