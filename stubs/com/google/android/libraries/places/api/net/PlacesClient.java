// Stand-in for the Places SDK's PlacesClient: hands each request on to android.location.Geocoder.
// Predictions are the addresses getFromLocationName finds for the query; a prediction's place id is
// its address text, and fetchPlace geocodes that text again for the place's name and coordinates.
// Geocoder failures (no geocoder, I/O errors, an id that no longer resolves) fail the Task with an
// ApiException, as the Places service reports its errors.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlacesClient {
    private static final int MAX_PREDICTIONS = 5;

    public final Geocoder geocoder;

    public PlacesClient(Context context) {
        this.geocoder = new Geocoder(context);
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        geocode(request.getQuery(), MAX_PREDICTIONS, source, found -> {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Address address : found) {
                String primary = primaryText(address);
                predictions.add(new AutocompletePrediction(placeId(address), primary, secondaryText(address, primary)));
            }
            source.setResult(new FindAutocompletePredictionsResponse(predictions));
        });
        return source.getTask();
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
        geocode(request.getPlaceId(), 1, source, found -> {
            if (found.isEmpty()) {
                source.setException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
                return;
            }
            Address address = found.get(0);
            List<Place.Field> fields = request.getPlaceFields();
            String name = fields.contains(Place.Field.NAME) ? primaryText(address) : null;
            LatLng latLng = fields.contains(Place.Field.LAT_LNG) && address.hasLatitude() && address.hasLongitude()
                    ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
            source.setResult(new FetchPlaceResponse(new Place(name, latLng)));
        });
        return source.getTask();
    }

    private interface Found {
        void accept(List<Address> found);
    }

    /** Geocodes text, handing the addresses to found, or failing source with an ApiException. */
    private void geocode(String text, int max, TaskCompletionSource<?> source, Found found) {
        if (!Geocoder.isPresent()) {
            source.setException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "No geocoder on this device")));
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocationName(text, max, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        found.accept(addresses != null ? addresses : new ArrayList<>());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        source.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, errorMessage)));
                    }
                });
            } else {
                // Below API 33 this lookup blocks the calling thread, so the Task is already
                // complete when it is returned; the Places SDK returns at once and completes the
                // Task later.
                List<Address> addresses = geocoder.getFromLocationName(text, max);
                found.accept(addresses != null ? addresses : new ArrayList<>());
            }
        } catch (IOException | IllegalArgumentException e) {
            source.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
        }
    }

    private static String placeId(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        String primary = primaryText(address);
        String secondary = secondaryText(address, primary);
        return secondary.isEmpty() ? primary : primary + ", " + secondary;
    }

    private static String primaryText(Address address) {
        if (address.getFeatureName() != null) {
            return address.getFeatureName();
        }
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        return address.getLatitude() + ", " + address.getLongitude();
    }

    private static String secondaryText(Address address, String primary) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{address.getLocality(), address.getAdminArea(), address.getCountryName()}) {
            if (part != null && !part.equals(primary)) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
