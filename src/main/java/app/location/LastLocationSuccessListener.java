/*
 * Handles the fused client's last-known-location result, passing a cached fix straight to the
 * tracker's listener. Otherwise it starts live updates using the tracker's shared client, request
 * and callback, so that LocationUpdateCallback delivers the first fresh fix.
 */
package app.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LastLocationSuccessListener implements OnSuccessListener<Location> {
    public final SettingsResultListener settingsListener;

    public LastLocationSuccessListener(SettingsResultListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    @Override
    public void onSuccess(Location location) {
        // A null location falls through to requesting fresh updates, unless onDestroy has cleared
        // the request.
        if (location != null) {
            LocationListener listener = this.settingsListener.tracker.listener;
            // A non-null location with a null listener also falls through, but onDestroy clears
            // both, so updates start only while the request is still set.
            if (listener != null) {
                listener.onLocationFound(location);
                return;
            }
        }
        // No last location delivered: request fresh updates instead
        LocationTracker locationTracker = this.settingsListener.tracker;
        FusedLocationProviderClient client = locationTracker.fusedClient;
        if (client != null && locationTracker.locationRequest != null) {
            // Updates arrive on the main looper, the thread the earlier tasks also report on.
            client.requestLocationUpdates(locationTracker.locationRequest, locationTracker.locationCallback, Looper.getMainLooper());
        }
    }
}
