package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import java.util.Iterator;

/**
 * Takes update results for a LocationTracker and passes only the first fix on to its listener.
 */
public final class LocationUpdateCallback extends b.e.b.b.i.b_2 {
    public final LocationTracker tracker;

    public LocationUpdateCallback(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult != null) {
            // An empty result is ignored and updates keep running until a fix arrives.
            Iterator it = locationResult.e.iterator();
            if (it.hasNext()) {
                Location location = (Location) it.next();
                LocationListener listener = this.tracker.listener;
                // The listener is null after onDestroy, yet the callback is still removed below.
                if (listener != null) {
                    k.n.c.g_2.d(location, "location");
                    listener.onLocationFound(location);
                }
                // Only the first fix is needed, so updates stop here
                LocationTracker locationTracker = this.tracker;
                b.e.b.b.i.a client = locationTracker.fusedClient;
                if (client != null) {
                    client.e(locationTracker.locationCallback);
                }
            }
        }
    }
}
