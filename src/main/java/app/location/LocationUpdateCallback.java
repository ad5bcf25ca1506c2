/*
 * Receives the live fixes the tracker requested and reports only the first location in a batch to
 * the tracker's listener. It then unregisters through the tracker's client, so the lookup ends
 * after one fix.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class LocationUpdateCallback extends LocationCallback {
    public final LocationTracker tracker;

    public LocationUpdateCallback(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult != null) {
            Iterator<Location> it = locationResult.getLocations().iterator();
            // An empty batch is ignored and updates stay active until a later result carries a
            // location.
            if (it.hasNext()) {
                Location location = it.next();
                LocationListener listener = this.tracker.listener;
                // Updates are removed even when onDestroy has already cleared the listener.
                if (listener != null) {
                    Intrinsics.checkNotNullExpressionValue(location, "location");
                    listener.onLocationFound(location);
                }
                // Only the first fix is needed, so updates stop here
                LocationTracker locationTracker = this.tracker;
                FusedLocationProviderClient client = locationTracker.fusedClient;
                if (client != null) {
                    // Removes the tracker's stored callback, which start set to this instance.
                    client.removeLocationUpdates(locationTracker.locationCallback);
                }
            }
        }
    }
}
