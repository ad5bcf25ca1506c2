/*
 * Ties together three sources of state: the bound service that does the tracking, a local
 * broadcast that reports figures, and preferences that keep them. onStart binds and registers and
 * onStop undoes both, so figures arrive only while the screen is started. A tracking flag in
 * default shared preferences sets the button label and whether the local duration tick runs. The
 * button acts only once the binder has arrived, and reset goes through a dialog whose positive
 * button is handled by ResetClickListener.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.Speedometer;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AppPreferences;
import app.screens.speedometer.ResetClickListener;
import app.screens.speedometer.SpeedometerMapCallback;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.service.LocationUpdateLocationService;
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Speedometer screen. It binds to LocationUpdateLocationService, starts and stops its location
 * updates, shows the speed, distance, maximum speed and duration the service broadcasts, and keeps
 * the map on the last position. The position is stored under "LATITUDE" and "lONGITUDE", the keys
 * SpeedometerMapCallback reads when the map opens again. While tracking on screen it counts the
 * stored duration each second; the service's timer counts while the screen is away.
 */
public final class SpeedometerActivity extends AppCompatActivity {
    /**
     * Public and null until it is assigned from outside this class. The receiver moves the camera
     * only once it is set.
     */
    public GoogleMap googleMap;
    /**
     * Last position received, 0.0 until one arrives and again after resetStats.
     */
    public double latitude;
    public double longitude;
    /**
     * Set when the binder arrives and cleared only by onServiceDisconnected. Unbinding in onStop
     * leaves it as it is.
     */
    public LocationUpdateLocationService locationService;
    private AppPreferences preferenceAdapter;
    private Button requestButton;
    private TextView speedText;
    private TextView distanceText;
    private TextView maxSpeedText;
    private TextView durationText;
    /**
     * Guards unbindService, which throws for a connection that isn't bound. It is set true only
     * once the binder arrives.
     */
    private boolean bound;
    /**
     * Uses the main looper, so the tick runs on the UI thread and may update views.
     */
    private final Handler durationHandler = new Handler(Looper.getMainLooper());

    /**
     * Each run calls incrementDuration, redraws the duration and reposts itself 1000 ms later. It
     * is started and stopped only through startDurationTimer and stopDurationTimer.
     */
    private final Runnable durationTick = new Runnable() {
        @Override
        public void run() {
            preferenceAdapter.incrementDuration();
            showDuration();
            durationHandler.postDelayed(this, 1000L);
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
            // A binder of another type leaves locationService null even though bound is true.
            // Button taps then do nothing.
            if (service instanceof LocationUpdateLocationService.LocalBinder) {
                locationService = ((LocationUpdateLocationService.LocalBinder) service).getService();
            }
        }

        // The system calls this when the service's process dies, not on unbindService. That is why
        // onStop clears bound itself.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            bound = false;
        }
    };

    private final BroadcastReceiver statsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read as a boxed value, so a broadcast without a speed keeps the last speed shown.
            // Distance and max speed fall back to 0.0 instead.
            Double speed = (Double) intent.getSerializableExtra(Constants.SPEED);
            if (speed != null) {
                // Locale.US keeps a dot as the decimal separator. For example, 12.345 is shown as
                // 12.3.
                speedText.setText(String.format(Locale.US, "%.1f", speed));
            }
            distanceText.setText(String.format(Locale.US, "%.2f", intent.getDoubleExtra(Constants.DISTANCE, 0.0)));
            maxSpeedText.setText(String.format(Locale.US, "%.1f", intent.getDoubleExtra(Constants.MAX_SPEED, 0.0)));
            // Duration is read from preferences, not from the intent, so this redraws whatever
            // value was stored last.
            showDuration();
            Double lat = (Double) intent.getSerializableExtra(Constants.LATITUDE);
            Double lon = (Double) intent.getSerializableExtra(Constants.LONGITUDE);
            // Both coordinates must be present. Otherwise the stored position and the camera stay
            // unchanged.
            if (lat != null && lon != null) {
                latitude = lat;
                longitude = lon;
                preferenceAdapter.editor.putString("LATITUDE", String.valueOf(latitude));
                preferenceAdapter.editor.putString("lONGITUDE", String.valueOf(longitude));
                // commit writes synchronously on the main thread, once for every broadcast that
                // carries a position.
                preferenceAdapter.editor.commit();
                if (googleMap != null) {
                    // Zoom is fixed at 16. Every position update recentres the camera, overriding
                    // any pan by the user.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16.0f));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedometer);
        preferenceAdapter = AppPreferences.getInstance(this);
        requestButton = findViewById(R.id.btn_request_updates);
        speedText = findViewById(R.id.tv_speed);
        distanceText = findViewById(R.id.tv_distance);
        maxSpeedText = findViewById(R.id.tv_max_speed);
        durationText = findViewById(R.id.tv_duration);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.speedometer));
        }
        // Shows the stored figures before any broadcast arrives, so a reopened screen isn't blank.
        showStoredStats();
        // The label depends only on the stored flag, because the service isn't bound yet at this
        // point.
        requestButton.setText(isRequestingUpdates() ? R.string.stop_tracking : R.string.start_tracking);
        requestButton.setOnClickListener(v -> onRequestClicked());
        findViewById(R.id.btn_reset).setOnClickListener(v -> showResetDialog());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.speedometer_map))
                .getMapAsync(new SpeedometerMapCallback(this));
        // Request code 1 is shared with the request in onRequestClicked.
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if it isn't running. The binder arrives later
        // through serviceConnection, so locationService can still be null right after onStart.
        bindService(new Intent(this, LocationUpdateLocationService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // Registered here and unregistered in onStop. Broadcasts sent while the screen is stopped
        // are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(statsReceiver,
                new IntentFilter(LocationUpdateLocationService.Companion.getBROADCAST_ACTION()));
        // Resumes the on-screen tick if tracking was left on while the screen was away.
        if (isRequestingUpdates()) {
            startDurationTimer();
        }
    }

    @Override
    protected void onStop() {
        // Stopped first, so no tick updates the views after the screen stops.
        stopDurationTimer();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statsReceiver);
        // Unbinds only a connection whose binder has arrived.
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like Back.
        onBackPressed();
        return true;
    }

    private void onRequestClicked() {
        // Taps before the binder arrives are ignored, with no feedback to the user.
        if (locationService == null) {
            return;
        }
        // The branch is chosen from the stored flag, which this method never writes. The next tap
        // goes the other way only if that flag has changed.
        if (isRequestingUpdates()) {
            locationService.stopLocationUpdates();
            stopDurationTimer();
            requestButton.setText(R.string.start_tracking);
        } else if (hasLocationPermission()) {
            locationService.startLocationUpdates();
            startDurationTimer();
            requestButton.setText(R.string.stop_tracking);
        } else {
            // Without permission, a tap only asks for it. Tracking needs another tap after the
            // user grants it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    private void showResetDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.reset_stats)
                .setMessage(R.string.reset_stats_message)
                .setPositiveButton(R.string.speedometer_reset, null)
                .setNegativeButton(R.string.cancel_reset, null)
                .create();
        // show must come before getButton, because the buttons exist only once the dialog is
        // shown. Replacing the positive listener stops the automatic dismiss, so
        // ResetClickListener gets the dialog to close it.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ResetClickListener(this, dialog));
    }

    private boolean isRequestingUpdates() {
        // The key must match, spelling included, wherever the flag is written. The false default
        // makes a first run show the start label.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("requesting_locaction_updates", false);
    }

    private void showStoredStats() {
        // Values are stored as strings and parsed here. A stored value that isn't a number throws
        // NumberFormatException during onCreate.
        speedText.setText(String.format(Locale.US, "%.1f", Double.parseDouble(preferenceAdapter.prefs.getString("SPEED", "0.0"))));
        distanceText.setText(String.format(Locale.US, "%.2f", Double.parseDouble(preferenceAdapter.prefs.getString("DISTANCE", "0.0"))));
        maxSpeedText.setText(String.format(Locale.US, "%.1f", Double.parseDouble(preferenceAdapter.prefs.getString("MAX_SPEED", "0.0"))));
        showDuration();
    }

    private void showDuration() {
        // Example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown
        // as 01:02:05. Hours don't wrap, so 100 hours shows as 100:00:00.
        long durationMs = preferenceAdapter.getDuration();
        durationText.setText(String.format(Locale.US, "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(durationMs),
                TimeUnit.MILLISECONDS.toMinutes(durationMs) % 60, TimeUnit.MILLISECONDS.toSeconds(durationMs) % 60));
    }

    private void startDurationTimer() {
        // Removing any pending tick first keeps only one queued. Starting from both onStart and a
        // tap does not make the count run at double speed.
        durationHandler.removeCallbacks(durationTick);
        durationHandler.postDelayed(durationTick, 1000L);
    }

    private void stopDurationTimer() {
        durationHandler.removeCallbacks(durationTick);
    }

    /**
     * Only the fine-location grant counts. Coarse-only access reads as no permission.
     */
    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public AppPreferences getPreferenceAdapter() {
        return preferenceAdapter;
    }

    /** Clears the figures on screen and the stored trip stats and position. */
    public void resetStats() {
        // The tick is stopped first, so it can't add time back after the stats are cleared. The
        // tracking flag, the button and the service are not touched.
        stopDurationTimer();
        latitude = 0.0;
        longitude = 0.0;
        preferenceAdapter.clearTripStats();
        // Zeros use the same formats as live values, so the screen shows 0.0, 0.00, 0.0 and
        // 00:00:00.
        speedText.setText(String.format(Locale.US, "%.1f", 0.0));
        distanceText.setText(String.format(Locale.US, "%.2f", 0.0));
        maxSpeedText.setText(String.format(Locale.US, "%.1f", 0.0));
        durationText.setText(String.format(Locale.US, "%02d:%02d:%02d", 0, 0, 0));
    }

    /**
     * Static access to the private button for code outside this class.
     */
    public static Button getRequestButton(SpeedometerActivity activity) {
        return activity.requestButton;
    }
}
