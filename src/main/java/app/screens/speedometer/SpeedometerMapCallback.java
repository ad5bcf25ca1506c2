/*
 * Map-ready handler for SpeedometerActivity. It stores the GoogleMap on the activity, turns on the
 * my-location layer when permission is held, and recenters on the last saved position. Coordinates
 * are stored as strings under "LATITUDE" and "lONGITUDE" in the preference adapter, defaulting to
 * "0.0".
 */
package app.screens.speedometer;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.Speedometer.SpeedometerActivity;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedometerMapCallback implements OnMapReadyCallback {
    public final SpeedometerActivity activity;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        activity.googleMap = googleMap;
        // setMyLocationEnabled needs location permission, so it is guarded by
        // hasLocationPermission.
        if (activity.hasLocationPermission()) {
            Intrinsics.checkNotNullExpressionValue(googleMap, "it");
            googleMap.setMyLocationEnabled(true);
        }
        Double savedLatitude = Double.valueOf(activity.getPreferenceAdapter().prefs.getString("LATITUDE", "0.0"));
        // The camera moves only if both saved values differ from 0.0. For example, latitude
        // "48.85" with longitude "0.0" leaves the camera where it is. A stored string that is not
        // a number makes Double.valueOf throw NumberFormatException.
        if (!(savedLatitude != null && savedLatitude.doubleValue() == 0.0)) {
            Double savedLongitude = Double.valueOf(activity.getPreferenceAdapter().prefs.getString("lONGITUDE", "0.0"));
            if (!(savedLongitude != null && savedLongitude.doubleValue() == 0.0)) {
                // The values are read again and copied onto activity.latitude and longitude, so
                // the activity keeps the position the map centered on.
                Double latitude = Double.valueOf(activity.getPreferenceAdapter().prefs.getString("LATITUDE", "0.0"));
                Intrinsics.checkNotNullExpressionValue(latitude,"preferenceAdapter.latitude");
                activity.latitude = latitude.doubleValue();
                Double longitude = Double.valueOf(activity.getPreferenceAdapter().prefs.getString("lONGITUDE", "0.0"));
                Intrinsics.checkNotNullExpressionValue(longitude,"preferenceAdapter.longitude");
                activity.longitude = longitude.doubleValue();
                // Zoom 16 gives a street-level view around the saved point.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(activity.latitude, activity.longitude), 16.0f));
            }
        }
    }

    public SpeedometerMapCallback(SpeedometerActivity speedometerActivity) {
        this.activity=speedometerActivity;
    }
}
