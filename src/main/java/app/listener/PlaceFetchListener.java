package app.listener;

import android.content.Intent;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.PlacesSearchActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import b.e.b.b.n.OnCompleteListener;
import b.e.b.b.n.Task;

import k.n.c.Intrinsics;

public final class PlaceFetchListener<TResult> implements OnCompleteListener<FetchPlaceResponse> {

    public final PlacesSearchActivity activity;

    public final void onComplete(Task<FetchPlaceResponse> it) {
        Intrinsics.e(it, "it");
        if (it.q()) {
            Intent intent = new Intent();

            intent.putExtra("place_name", ((FetchPlaceResponse) it.m()).getPlace().getName());

            LatLng latLng = ((FetchPlaceResponse) it.m()).getPlace().getLatLng();
            // A place without a LatLng stores a null Double extra rather than leaving the key out.
            intent.putExtra("place_lat", latLng != null ? Double.valueOf(latLng.e) : null);

            latLng = ((FetchPlaceResponse) it.m()).getPlace().getLatLng();
            intent.putExtra("place_lon", latLng != null ? Double.valueOf(latLng.f) : null);

            // -1 is Activity.RESULT_OK. The caller receives place_name, place_lat and place_lon.
            // When the check above fails, no result is set and the activity stays open.
            activity.setResult(-1, intent);
            activity.finish();
        }

    }

    public PlaceFetchListener(PlacesSearchActivity activity) {
        this.activity = activity;
    }
}
