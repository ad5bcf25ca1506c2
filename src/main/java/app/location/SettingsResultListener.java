/*
 * Runs after the location-settings check succeeds: it asks the tracker's client for the last known
 * location and passes itself on, so LastLocationSuccessListener can reach the tracker.
 */
package app.location;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

public final class SettingsResultListener implements OnSuccessListener<LocationSettingsResponse> {
    public final LocationTracker tracker;

    public SettingsResultListener(Activity activity, LocationTracker locationTracker) {
        this.tracker = locationTracker;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        FusedLocationProviderClient client = this.tracker.fusedClient;
        // A null client means start never ran, so the lookup ends silently.
        if (client != null) {
            Task<Location> lastLocationTask = client.getLastLocation();
            if (lastLocationTask != null) {
                // Only success is handled; a failed last-location task ends the lookup.
                lastLocationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new LastLocationSuccessListener(this));
            }
        }
    }
}
