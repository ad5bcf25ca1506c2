package app.location2;

import android.location.Location;

import b.e.b.b.n.f;
import b.e.b.b.n.l_2;

import com.allarel.streetview.live.satellite.gps.earth.maps.service.LocationUpdateLocationService;

public final class LastLocationCallback implements f<Location> {
    public final LocationUpdateLocationService service;

    public LastLocationCallback(LocationUpdateLocationService service) {
        this.service = service;
    }

    @Override
    public void onComplete(l_2<Location> task) {
        // lastLocation is only replaced with a non-null value, so a null result keeps the previous
        // location.
        if (task.q() && task.m() != null)
            service.lastLocation = task.m();
    }
}
