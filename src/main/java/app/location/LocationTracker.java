/*
 * Runs a one-shot location lookup for an activity. start must run first, because it builds the
 * fused client, the high-accuracy request and the update callback, which later steps read from
 * these public fields. getLocation checks permission and device settings, then hands off on the
 * main thread to SettingsResultListener or SettingsFailureListener. onDestroy detaches the
 * listener and stops updates.
 */
package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class LocationTracker implements LocationPresenter {
    /**
     * The listener and callback classes read these fields directly; the client, callback and
     * request stay null until start.
     */
    public FusedLocationProviderClient fusedClient;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    public LocationListener listener;
    public Activity activity;

    public LocationTracker(LocationListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void start() {
        Activity activity = this.activity;
        // Throws if the activity is null, so start needs a live activity, while getLocation with a
        // null activity just does nothing.
        Intrinsics.checkNotNull(activity);
        this.fusedClient = LocationServices.getFusedLocationProviderClient(activity);
        LocationListener listener = this.listener;
        if (listener != null) {
            listener.onPrepare();
        }
        LocationRequest request = new LocationRequest();
        // Asks for a fix about every 10 s and accepts them no more often than every 5 s.
        request.setInterval(10000);
        request.setFastestInterval(5000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.locationRequest = request;
        this.locationCallback = new LocationUpdateCallback(this);
    }

    @Override
    public void getLocation() {
        Activity activity = this.activity;
        if (activity != null) {
            // Either coarse or fine permission is enough to go on.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationRequest request = this.locationRequest;
                // A null request means start has not run or onDestroy cleared it, so nothing
                // happens.
                if (request != null) {
                    ArrayList<LocationRequest> requests = new ArrayList<>();
                    requests.add(request);
                    SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
                    Intrinsics.checkNotNullExpressionValue(settingsClient, "LocationServices.getSettingsClient(activity)");
                    LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();
                    // Asks Play services whether the device settings satisfy the request before
                    // any fix is read.
                    Task settingsTask = settingsClient.checkLocationSettings(locationSettingsRequest);
                    Intrinsics.checkNotNullExpressionValue(settingsTask, "client.checkLocationSettings(builder.build())");
                    Executor executor = TaskExecutors.MAIN_THREAD;
                    settingsTask.addOnSuccessListener(executor, new SettingsResultListener(activity, this));
                    settingsTask.addOnFailureListener(executor, new SettingsFailureListener(activity, this));
                }
            } else {
                // The answer goes to the activity's onRequestPermissionsResult with request code
                // 1; this method does not retry by itself after a grant.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the listener and the request keeps late task results from reporting or
        // restarting updates.
        this.listener = null;
        FusedLocationProviderClient client = this.fusedClient;
        if (client != null) {
            client.removeLocationUpdates(this.locationCallback);
        }
        this.locationRequest = null;
    }
}
