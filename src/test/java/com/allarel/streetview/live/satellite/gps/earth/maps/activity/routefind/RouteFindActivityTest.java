/*
 * Covers RouteFindActivity's path from two points to a directions intent. The first test taps
 * start with both fields empty. The second lets a location fix fill the source through a reverse
 * lookup held back on AsyncTask's serial executor, then picks the destination through
 * PlacesSearchActivity's result. It checks that start opens Maps with both coordinates, and Maps
 * is registered for http VIEW intents so that intent can resolve.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.routefind;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.PlacesSearchActivity;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RouteFindActivityTest {

    @Test
    public void startRouteWithoutPointsMarksBothFieldsRequired() {
        RouteFindActivity activity = Robolectric.buildActivity(RouteFindActivity.class).setup().get();
        // With neither point chosen, a start tap puts the same error on both fields.
        activity.findViewById(R.id.start_route).performClick();
        assertEquals("Field required", ((EditText) activity.findViewById(R.id.et_source)).getError().toString());
        assertEquals("Field required", ((EditText) activity.findViewById(R.id.et_destination)).getError().toString());
    }

    @Test
    public void typedPlaceBecomesTheDestinationAndStartRouteOpensDirections() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.google.android.apps.maps", "Maps"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.google.android.apps.maps", "Maps"),
                new IntentFilter(Intent.ACTION_VIEW) {{ addDataScheme("http"); addCategory(Intent.CATEGORY_DEFAULT); }});
        RouteFindActivity activity = Robolectric.buildActivity(RouteFindActivity.class).setup().get();
        Address street = new Address(Locale.US);
        street.setFeatureName("Rue de Rivoli");
        street.setLocality("Paris");
        street.setCountryName("France");
        // The activity's private geocoder field is reached by reflection, and its shadow is made
        // to answer reverse lookups with this one address.
        shadowOf((Geocoder) ReflectionHelpers.getField(activity, "geocoder")).setFromLocation(Collections.singletonList(street));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        // Address lookups wait here until let go, as a slow network would make them.
        CountDownLatch lookupsMayGo = new CountDownLatch(1);
        // This task sits at the head of the serial executor until the latch opens, so any lookup
        // queued behind it cannot run yet.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                lookupsMayGo.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the executor thread does not lose it.
                Thread.currentThread().interrupt();
            }
        });
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(getMainLooper()).idle();
        // The map follows the fix, and the camera stopping there fills the source with its address,
        // looked up off the UI thread: meanwhile the screen goes on, showing the fix's label.
        EditText source = activity.findViewById(R.id.et_source);
        String meanwhile = source.getText().toString();
        // The latch is released before asserting, so a failing assertion never leaves the shared
        // serial executor blocked for later work.
        lookupsMayGo.countDown();
        assertEquals(activity.getString(R.string.your_location), meanwhile);
        // The lookup result arrives later, so this polls up to 200 times at 10 ms, about two
        // seconds, and idles the main looper each round. The expected text is the feature name,
        // locality and country joined by spaces.
        for (int i = 0; i < 200 && !source.getText().toString().equals("Rue de Rivoli Paris France"); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("Rue de Rivoli Paris France", source.getText().toString());

        // The destination field opens the place search; the place picked there comes back to it.
        activity.findViewById(R.id.et_destination).requestFocus();
        // Focusing the destination field, rather than clicking it, is what starts the place search
        // for a result.
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlacesSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        PlacesSearchActivity searchActivity = Robolectric.buildActivity(PlacesSearchActivity.class, search.intent).setup().get();
        Address address = new Address(Locale.US);
        address.setFeatureName("Louvre");
        address.setLatitude(48.8606);
        address.setLongitude(2.3376);
        // The search screen's own geocoder is shadowed so that its lookups answer with the Louvre
        // and its coordinates.
        shadowOf(searchActivity.placesClient.geocoder).setFromLocation(Collections.singletonList(address));
        ((TextView) searchActivity.findViewById(R.id.et_places)).setText("Louvre");
        shadowOf(getMainLooper()).idle();
        RecyclerView list = searchActivity.findViewById(R.id.rv_places);
        list.measure(0, 0);
        // Laying out at a fixed 1000 by 1000 size creates the first row's view holder so that it
        // can be clicked.
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        // The search screen's result code and intent are delivered to the route screen as if the
        // search screen had returned.
        shadowOf(activity).receiveResult(search.intent, shadowOf(searchActivity).getResultCode(), shadowOf(searchActivity).getResultIntent());
        assertEquals("Louvre", ((EditText) activity.findViewById(R.id.et_destination)).getText().toString());

        activity.findViewById(R.id.start_route).performClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // saddr is the fix 48.85,2.35 and daddr is the picked place's 48.8606,2.3376, so the route
        // uses coordinates and not the field texts.
        assertEquals("http://maps.google.com/maps?saddr=48.85,2.35&daddr=48.8606,2.3376", directions.getData().toString());
    }
}
