/*
 * Completion handler for fetching the details of a selected place on the search screen. On
 * success, it packs the place name and coordinates into a result intent, returns that intent to
 * the caller with RESULT_OK and closes the search activity.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.PlacesSearchActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceFetchListener<TResult> implements OnCompleteListener<FetchPlaceResponse> {

    public final PlacesSearchActivity activity;

    public final void onComplete(Task<FetchPlaceResponse> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.isSuccessful()) {
            Intent intent = new Intent();

            // getResult is read only inside the success branch, where the task holds a response.
            intent.putExtra("place_name", it.getResult().getPlace().getName());

            LatLng latLng = it.getResult().getPlace().getLatLng();
            // getLatLng can return null; null is then stored for place_lat instead of a number,
            // and the same check is repeated for place_lon.
            intent.putExtra("place_lat", latLng != null ? Double.valueOf(latLng.latitude) : null);

            latLng = it.getResult().getPlace().getLatLng();
            intent.putExtra("place_lon", latLng != null ? Double.valueOf(latLng.longitude) : null);

            // The caller receives place_name, place_lat and place_lon.
            // When the check above fails, no result is set and the activity stays open.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

    }

    public PlaceFetchListener(PlacesSearchActivity activity) {
        this.activity = activity;
    }
}
