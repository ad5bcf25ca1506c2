// Stand-in for Play services' FusedLocationProviderClient: hands on to android.location.LocationManager.
// The last location is the newest last-known fix of the GPS and network providers; updates are
// requested from each of the two that is enabled and reach the callback one location at a time.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        Location newest = null;
        try {
            for (String provider : PROVIDERS) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(newest);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        List<LocationListener> added = new ArrayList<>();
        try {
            for (String provider : PROVIDERS) {
                if (locationManager.isProviderEnabled(provider)) {
                    LocationListener listener = location ->
                            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                    // Only the fastest interval reaches LocationManager, with no minimum distance;
                    // the request's interval and priority have no effect, unlike in the fused
                    // provider.
                    locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener,
                            looper != null ? looper : Looper.getMainLooper());
                    added.add(listener);
                }
            }
        } catch (SecurityException e) {
            for (LocationListener listener : added) {
                locationManager.removeUpdates(listener);
            }
            return Tasks.forException(e);
        }
        listeners.put(callback, added);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> removed = listeners.remove(callback);
        if (removed != null) {
            for (LocationListener listener : removed) {
                locationManager.removeUpdates(listener);
            }
        }
        return Tasks.forResult(null);
    }
}
