package app.location;

import android.app.Activity;

import b.e.b.b.e.j.m.o;
import b.e.b.b.i.a0;
import b.e.b.b.n.j0;
import b.e.b.b.n.l_2;
import b.e.b.b.n.n_2;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Runs a one-shot lookup: permission check, settings check, last location, then updates until one
 * fix arrives.
 */
public final class LocationTracker implements LocationPresenter {
    public b.e.b.b.i.a fusedClient;
    public b.e.b.b.i.b_2 locationCallback;
    public LocationRequest locationRequest;
    public LocationListener listener;
    public Activity activity;

    public LocationTracker(LocationListener locationListener, Activity activity2) {
        this.listener = locationListener;
        this.activity = activity2;
    }

    @Override
    public void start() {
        Activity activity2 = this.activity;
        k.n.c.g_2.c(activity2);
        this.fusedClient = new b.e.b.b.i.a(activity2);
        LocationListener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onPrepare();
        }
        LocationRequest locationRequest2 = new LocationRequest();
        locationRequest2.v(10000);
        locationRequest2.u(5000);
        locationRequest2.w(100);
        this.locationRequest = locationRequest2;
        this.locationCallback = new LocationUpdateCallback(this);
    }

    @Override
    public void getLocation() {
        Activity activity2 = this.activity;
        if (activity2 != null) {
            // Either coarse or fine permission is enough to go on.
            if (i.i.d.a.a(activity2, "android.permission.ACCESS_COARSE_LOCATION") == 0 || i.i.d.a.a(activity2, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                LocationRequest locationRequest3 = this.locationRequest;
                // Null before start or after onDestroy, in which case the call does nothing.
                if (locationRequest3 != null) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(locationRequest3);
                    b.e.b.b.e.j.d settingsClient = new b.e.b.b.i.e(activity2);
                    k.n.c.g_2.d(settingsClient, "LocationServices.getSettingsClient(activity)");
                    LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest(arrayList, false, false, null);
                    o.a builder = new o.a<>(null);
                    builder.a = new a0(locationSettingsRequest);
                    l_2 settingsTask = settingsClient.b(builder.a());
                    k.n.c.g_2.d(settingsTask, "client.checkLocationSettings(builder.build())");
                    j0 task = (j0) settingsTask;
                    Executor executor = n_2.a;
                    // Both listeners are attached to the same task, so exactly one of them runs
                    // per check.
                    task.g(executor, new SettingsResultListener(activity2, this));
                    task.e(executor, new SettingsFailureListener(activity2, this));
                }
            } else {
                // Without either permission, both names go out with code 1; getLocation must be
                // called again after a grant, since nothing here retries.
                i.i.c.a.e(activity2, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the listener first keeps late callbacks from reaching the caller.
        this.listener = null;
        b.e.b.b.i.a client = this.fusedClient;
        if (client != null) {
            // Removal uses the same callback instance that was handed over with the request.
            client.e(this.locationCallback);
        }
        // Later getLocation calls then do nothing until start runs again.
        this.locationRequest = null;
    }
}
