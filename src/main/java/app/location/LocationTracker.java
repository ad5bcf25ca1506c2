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

/**
 * Runs a one-shot lookup: permission check, settings check, last location, then updates until one
 * fix arrives.
 */
public final class LocationTracker implements LocationPresenter {
    public FusedLocationProviderClient fusedClient;
    public LocationCallback locationCallback;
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
        Intrinsics.checkNotNull(activity2);
        this.fusedClient = LocationServices.getFusedLocationProviderClient(activity2);
        LocationListener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onPrepare();
        }
        LocationRequest locationRequest2 = new LocationRequest();
        locationRequest2.setInterval(10000);
        locationRequest2.setFastestInterval(5000);
        locationRequest2.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.locationRequest = locationRequest2;
        this.locationCallback = new LocationUpdateCallback(this);
    }

    @Override
    public void getLocation() {
        Activity activity2 = this.activity;
        if (activity2 != null) {
            // Either coarse or fine permission is enough to go on.
            if (ContextCompat.checkSelfPermission(activity2, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity2, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationRequest locationRequest3 = this.locationRequest;
                // Null before start or after onDestroy, in which case the call does nothing.
                if (locationRequest3 != null) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(locationRequest3);
                    SettingsClient settingsClient = LocationServices.getSettingsClient(activity2);
                    Intrinsics.checkNotNullExpressionValue(settingsClient, "LocationServices.getSettingsClient(activity)");
                    LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).build();
                    Task settingsTask = settingsClient.checkLocationSettings(locationSettingsRequest);
                    Intrinsics.checkNotNullExpressionValue(settingsTask, "client.checkLocationSettings(builder.build())");
                    Executor executor = TaskExecutors.MAIN_THREAD;
                    // Both listeners are attached to the same task, so exactly one of them runs
                    // per check.
                    settingsTask.addOnSuccessListener(executor, new SettingsResultListener(activity2, this));
                    settingsTask.addOnFailureListener(executor, new SettingsFailureListener(activity2, this));
                }
            } else {
                // Without either permission, both names go out with code 1; getLocation must be
                // called again after a grant, since nothing here retries.
                ActivityCompat.requestPermissions(activity2, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the listener first keeps late callbacks from reaching the caller.
        this.listener = null;
        FusedLocationProviderClient client = this.fusedClient;
        if (client != null) {
            // Removal uses the same callback instance that was handed over with the request.
            client.removeLocationUpdates(this.locationCallback);
        }
        // Later getLocation calls then do nothing until start runs again.
        this.locationRequest = null;
    }
}
