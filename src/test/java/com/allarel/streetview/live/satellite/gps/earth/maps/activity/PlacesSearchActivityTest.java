/*
 * Drives PlacesSearchActivity's search through the shadow geocoder held by its placesClient.
 * Typing into et_places runs a lookup, and the matches fill rv_places as rows of name plus
 * "locality, country". Tapping a row finishes with RESULT_OK and the place_name, place_lat and
 * place_lon extras. An empty answer shows the no-result message. A failing lookup shows the
 * could-not-load message and Try again, which repeats the text still in the field. The close icon
 * empties both the field and the list.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlacesSearchActivityTest {

    /**
     * Locality and country are fixed at Paris and France, so every row built from this address has
     * the secondary line "Paris, France".
     */
    private static Address address(String name, double lat, double lon) {
        Address address = new Address(Locale.US);
        address.setFeatureName(name);
        address.setLocality("Paris");
        address.setCountryName("France");
        address.setLatitude(lat);
        address.setLongitude(lon);
        return address;
    }

    /**
     * setText triggers the screen's search. Idling afterwards runs whatever that search posted to
     * the main looper before the asserts read the views.
     */
    private static void type(PlacesSearchActivity activity, String text) {
        ((TextView) activity.findViewById(R.id.et_places)).setText(text);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void typedTextListsPredictionsAndTappedOneReturnsNameAndCoordinates() {
        PlacesSearchActivity activity = Robolectric.buildActivity(PlacesSearchActivity.class).setup().get();
        // The geocoder's answer must be set before typing, because the lookup starts as soon as
        // the text changes.
        shadowOf(activity.placesClient.geocoder).setFromLocation(
                Collections.singletonList(address("Eiffel Tower", 48.8584, 2.2945)));
        type(activity, "Eiffel");

        RecyclerView list = activity.findViewById(R.id.rv_places);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Eiffel Tower", ((TextView) row.findViewById(R.id.tv_place_name)).getText().toString());
        assertEquals("Paris, France", ((TextView) row.findViewById(R.id.tv_secondary_place)).getText().toString());

        row.performClick();
        // This idle runs any work the row click posted, so the finish and its result are in place
        // before they are checked.
        shadowOf(getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("Eiffel Tower", result.getStringExtra("place_name"));
        assertEquals(48.8584, result.getDoubleExtra("place_lat", 0), 1e-9);
        assertEquals(2.2945, result.getDoubleExtra("place_lon", 0), 1e-9);
    }

    @Test
    public void noPredictionsShowNoResultTextAndFailureShowsCouldNotLoadWithTryAgain() {
        PlacesSearchActivity activity = Robolectric.buildActivity(PlacesSearchActivity.class).setup().get();
        TextView message = activity.findViewById(R.id.tv_no_result_found);
        // An empty list means the lookup succeeds but yields no predictions, which is a separate
        // case from a failure.
        shadowOf(activity.placesClient.geocoder).setFromLocation(Collections.emptyList());
        type(activity, "zzqx");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_place_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_places).getVisibility());
        // The message is the resource string, then a space, then the typed query. For "zzqx" that
        // gives the resource text followed by " zzqx".
        assertEquals(activity.getString(R.string.no_result_found_for) + " zzqx", message.getText().toString());

        // Setting an error message makes the shadow geocoder's lookups fail. The next search
        // therefore takes the error path.
        shadowOf(activity.placesClient.geocoder).setErrorMessage("network down");
        type(activity, "Paris");
        View tryAgain = activity.findViewById(R.id.tv_try_again);
        assertEquals(View.VISIBLE, tryAgain.getVisibility());
        // The same tv_no_result_found view carries both messages, so it now shows the
        // could-not-load text in place of the no-result one.
        assertEquals(activity.getString(R.string.could_not_load_result), message.getText().toString());

        // Try again searches the same text once the lookup works again.
        shadowOf(activity.placesClient.geocoder).setErrorMessage(null);
        shadowOf(activity.placesClient.geocoder).setFromLocation(
                Collections.singletonList(address("Paris", 48.85, 2.35)));
        // The field still holds "Paris", and Try again searches that text against the now-working
        // geocoder, which gives one row.
        tryAgain.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, tryAgain.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_places).getVisibility());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_places)).getAdapter().getItemCount());

        // Clear empties the field and the list.
        activity.findViewById(R.id.iv_close).performClick();
        // The clear takes effect without idling the looper, so it works synchronously on the field
        // and the adapter.
        assertEquals("", ((TextView) activity.findViewById(R.id.et_places)).getText().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_places)).getAdapter().getItemCount());
    }
}
