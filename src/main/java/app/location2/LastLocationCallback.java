/*
 * Completion handler for a location task that stores the result in the service's public
 * lastLocation field.
 */
package app.location2;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.allarel.streetview.live.satellite.gps.earth.maps.service.LocationUpdateLocationService;

public final class LastLocationCallback implements OnCompleteListener<Location> {
    public final LocationUpdateLocationService service;

    public LastLocationCallback(LocationUpdateLocationService service) {
        this.service = service;
    }

    @Override
    public void onComplete(Task<Location> task) {
        // A failed task or a null result leaves the previous value untouched.
        if (task.isSuccessful() && task.getResult() != null)
            service.lastLocation = task.getResult();
    }
}
