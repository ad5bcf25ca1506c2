/*
 * Exercises MainActivity's main grid, dialogs and billing reactions under Robolectric. The start
 * helper builds and idles a fresh activity. The tap helper finds a grid row by its visible label,
 * clicks it and returns the next activity started through the Application, so every test reads
 * outcomes as started intents, shown dialogs or toasts. The preferences singleton is cleared
 * before each test, so a test that sets the purchased flag gets a different launch from one that
 * does not.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPreferences;
import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.PrivacyPolicyActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class MainActivityTest {
    /**
     * tap reads started activities from this Application's shadow, not from the activity's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPreferences() {
        AppPreferences.instance = null;
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling here means work posted during startup has finished before a test looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the grid row with this label, as a user would, past the grid's one-second debounce. */
    private Intent tap(MainActivity main, int label) {
        // 1100 ms of looper time clears the one-second debounce, so consecutive taps within one
        // test are not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RecyclerView grid = main.findViewById(R.id.rv_main);
        // Only attached children are searched, so a label whose row is not laid out ends in the
        // AssertionError below, which names the missing label.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            TextView name = row.findViewById(R.id.gridName);
            if (name != null && name.getText().toString().equals(main.getString(label))) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Returns null when the tap started no activity, which the share location test
                // relies on.
                return shadowOf(app).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + main.getString(label));
    }

    @Test
    public void gridShowsEighteenLabelsAndEachTapGoesWhereItSays() {
        MainActivity main = start();
        assertEquals(main.getString(R.string.live_street_view), main.getSupportActionBar().getTitle());
        RecyclerView grid = main.findViewById(R.id.rv_main);
        assertEquals(18, grid.getAdapter().getItemCount());
        // Child count equal to item count shows that every row is bound on screen under the tall
        // configuration above.
        assertEquals(18, grid.getChildCount());
        assertEquals("market://details?id=" + main.getPackageName(), tap(main, R.string.rate_us).getDataString());
        Intent more = tap(main, R.string.more_apps);
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
        // The share tap returns a chooser, and the send intent inside it is read from
        // EXTRA_INTENT; its text is the store link followed by two newlines.
        Intent share = tap(main, R.string.share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName() + "\n\n", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(PrivacyPolicyActivity.class.getName(), tap(main, R.string.privacy_policy).getComponent().getClassName());
    }

    @Test
    public void thePopupButtonBounceEndsAtFullSizeWithTheGivenSpring() {
        // As the no-ad popup's show listener builds it.
        app.animation.ElasticInterpolator bounce = new app.animation.ElasticInterpolator(0.5d, 20.0d);
        assertEquals(0f, bounce.getInterpolation(0f), 1e-6f);
        assertEquals(1f, bounce.getInterpolation(1f), 1e-6f);
        // Different parameters must change the curve between its ends: at 0.3 the two values must
        // differ by more than 0.001.
        assertNotEquals(bounce.getInterpolation(0.3f), new app.animation.ElasticInterpolator(0.25d, 10.0d).getInterpolation(0.3f), 1e-3f);
    }

    @Test
    public void anAdRowGetsTheNativeAdLayoutWhereverItStands() {
        MainActivity main = start();
        RecyclerView grid = main.findViewById(R.id.rv_main);
        java.util.ArrayList<app.model.MainModel> rows = new java.util.ArrayList<>();
        // A single row titled add, standing at position 0, shows that the adapter picks the ad
        // layout from the row itself and not from its position.
        rows.add(new app.model.MainModel("add", 0, null, null));
        app.flags.grid.MenuAdapter adapter = new app.flags.grid.MenuAdapter(rows, main, new main.ui.ItemClickListener(main));
        assertTrue(adapter.onCreateViewHolder(grid, adapter.getItemViewType(0)) instanceof app.flags.grid.MenuAdapter.AdViewHolder);
    }

    @Test
    public void rateUsFallsBackToTheStoreWebPageWithoutAStoreApp() {
        MainActivity main = start();
        String web = "http://play.google.com/store/apps/details?id=" + main.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // Only the http store page resolves, to a made-up browser. With checkActivities on,
        // starting an intent that nothing resolves throws, so the market link fails and the tap
        // must fall back to this page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        assertEquals(web, tap(main, R.string.rate_us).getDataString());
    }

    @Test
    public void shareLocationAsksToEnableGoogleMapsWhenItIsAbsent() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        here.setTime(System.currentTimeMillis());
        // Permissions are granted, GPS is enabled and a recent last known fix is set, so the
        // missing Maps app is the only thing that stops the share.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = start();
        ShadowDialog.reset();
        // No activity starts; instead, an alert asks the user to enable Google Maps.
        assertNull(tap(main, R.string.share_location));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertNotNull(alert.findViewById(android.R.id.message));
        assertEquals(main.getString(R.string.enable_google_map_app), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        ((android.app.AlertDialog) alert).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts the settings screen for a result rather than with a plain
        // start, so it is read through getNextStartedActivityForResult, with request code 0.
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("android.settings.SETTINGS", settings.intent.getAction());
        assertEquals(0, settings.requestCode);
    }

    @Test
    public void removeAdsSurfacesShowWhileUnpaidAndHideOncePaid() {
        MainActivity main = start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_purchase));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_remove_ads).getVisibility());
        assertTrue(main.getMOptionsMenu().findItem(R.id.action_remove_ad).isVisible());
        assertNotNull(main.getRemoveAdIcon().getAnimation());
        assertEquals(R.drawable.ic_remove_ad, shadowOf(main.getRemoveAdIcon().getDrawable()).getCreatedFromResId());
        // One launch raises the stored popup counter from 0 to 1.
        assertEquals(1, main.preferenceAdapter.prefs.getInt("AD_POPUP_COUNT", 0));
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_purchase).performClick();
        assertFalse(popup.isShowing());

        ShadowDialog.reset();
        // Setting the purchased flag before a new launch makes that launch show no popup, hide the
        // button and build no options menu.
        AppPreferences.getInstance(app).setAppPurchased(true);
        MainActivity paid = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, paid.findViewById(R.id.btn_remove_ads).getVisibility());
        assertNull(paid.getMOptionsMenu());
    }

    @Test
    public void billingReportsHideTheMenuItemOrAskToRestart() {
        MainActivity main = start();
        ((androidx.lifecycle.MutableLiveData<Boolean>) main.billingViewMode.billingFlowInProgress).setValue(true);
        // Pushing true into the view model's billing flow live data, as billing would, must hide
        // the remove-ads item and toast already purchased.
        assertFalse(main.getMOptionsMenu().findItem(R.id.action_remove_ad).isVisible());
        assertEquals(main.getString(R.string.already_purchased), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((androidx.lifecycle.MutableLiveData<Boolean>) main.billingViewMode.errorMessages).setValue(true);
        // An error report pushed the same way must then show an alert whose positive button offers
        // to restart.
        androidx.appcompat.app.AlertDialog done = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals(main.getString(R.string.restart), done.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void backWhileUnpaidAsksBeforeExiting() {
        MainActivity main = start();
        ShadowDialog.reset();
        // While unpaid, back shows an exit dialog instead of finishing, and cancel only dismisses
        // that dialog.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNotNull(exit.findViewById(R.id.btn_exit));
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }
}
