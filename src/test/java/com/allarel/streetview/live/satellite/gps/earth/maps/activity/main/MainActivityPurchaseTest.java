/*
 * Drives MainActivity's remove-ads button through both billing states. With no product loaded, a
 * tap starts nothing. After a product list is fed to the repository's response handler, a second
 * tap still starts no activity and leaves the app unpurchased. The billing repository, preferences
 * and purchase database singletons are reset first, so this test starts from empty state.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.ads.AppPreferences;
import app.billing.BillingRepository;
import app.billing.SkuDetailsResponseHandler;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase.AppPurchaseDatabase;
import com.android.billingclient.api.SkuDetails;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityPurchaseTest {
    @Before
    public void freshSingletons() throws ReflectiveOperationException {
        BillingRepository.instance = null;
        AppPreferences.instance = null;
        AppPurchaseDatabase.INSTANCE = null;
        // The view model factory keeps the first test's Application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Nulling the static field makes the next factory lookup build a new one tied to this
        // test's Application.
        factory.set(null, null);
    }

    @Test
    public void removeAdsTapBuysNothingWithoutProductAndFindsNoBillingWithOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View removeAds = activity.findViewById(R.id.btn_remove_ads);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        assertTrue(activity.getMOptionsMenu().findItem(R.id.action_remove_ad).isVisible());
        // The no-ad popup with its purchase button must already be showing right after setup,
        // before any tap.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.btn_purchase) != null));

        removeAds.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        String json = "{\"productId\":\"remove_ads\",\"type\":\"inapp\"}";
        // The JSON is the whole product record, and this same string must come back unchanged as
        // the first product's originalJson.
        new SkuDetailsResponseHandler(activity.billingViewMode.repository)
                .a(b.b.a.a.r.k, Collections.singletonList(new SkuDetails(json)));
        // Products reach the activity asynchronously, so this polls up to 200 times at 25 ms,
        // about five seconds in all, and idles the main looper each round so posted updates are
        // delivered.
        for (int i = 0; i < 200 && (activity.getProducts() == null || activity.getProducts().isEmpty()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(json, activity.getProducts().get(0).originalJson);
        removeAds.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After the second tap, the client's a_4 field must still read 0 and the purchased flag
        // must still be false.
        assertEquals(0, ((b.b.a.a.d) activity.billingViewMode.repository.playStoreBillingClient).a_4);
        assertFalse(AppPreferences.getInstance(activity).isAppPurchased());
    }
}
