package com.allarel.streetview.live.satellite.gps.earth.maps.activity.Speedometer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.service.LocationUpdateLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpeedometerActivityTest {

    private static Location fix(double lat, double lon, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5f);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1_000_000L);
        return location;
    }

    private LocationUpdateLocationService service;
    private Intent bindIntent;

    /** Opens the screen bound to the service, with location permission, and starts tracking. */
    private SpeedometerActivity startTracking() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        service = Robolectric.buildService(LocationUpdateLocationService.class).create().get();
        bindIntent = new Intent(app, LocationUpdateLocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationUpdateLocationService.class), service.onBind(bindIntent));
        SpeedometerActivity activity = Robolectric.buildActivity(SpeedometerActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(service, activity.locationService);
        TextView requestButton = activity.findViewById(R.id.btn_request_updates);
        requestButton.performClick();
        assertEquals(activity.getString(R.string.stop_tracking), requestButton.getText().toString());
        return activity;
    }

    private static void give(Location fix) {
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(getMainLooper()).idle();
    }

    private static String text(SpeedometerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void trackingTurnsFixesIntoFiguresAndLeavingKeepsANotificationThatOpensTheScreen() {
        SpeedometerActivity activity = startTracking();

        // Two fixes about 111 m apart, 10 s apart: 0.11 km at 40 km/h.
        give(fix(48.8500, 2.3500, 1_000_000L));
        give(fix(48.8510, 2.3500, 1_010_000L));

        assertEquals("0.11", text(activity, R.id.tv_distance));
        assertEquals("40.0", text(activity, R.id.tv_speed));
        assertEquals("40.0", text(activity, R.id.tv_max_speed));
        assertEquals(48.8510, activity.latitude, 1e-9);
        // The stored position ("LATITUDE"/"lONGITUDE") brings the map back to it when the screen reopens.
        SpeedometerActivity reopened = Robolectric.buildActivity(SpeedometerActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(48.8510, reopened.latitude, 1e-9);
        assertEquals(48.8510, reopened.googleMap.getCameraPosition().target.latitude, 1e-9);

        // Leaving the screen while tracking puts the service in the foreground with a notification
        // whose tap opens the speedometer.
        service.onUnbind(bindIntent);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SpeedometerActivity.class.getName(), tap.getComponent().getClassName());
        service.onDestroy();
    }

    @Test
    public void inaccurateFixesAndMovesUnder15mDoNotCountAndResetClearsTheTrip() {
        SpeedometerActivity activity = startTracking();
        give(fix(48.8500, 2.3500, 1_000_000L));
        Location inaccurate = fix(48.8600, 2.3500, 1_010_000L);
        inaccurate.setAccuracy(50f);
        give(inaccurate);
        give(fix(48.85009, 2.3500, 1_020_000L)); // 10 m: standing still
        assertEquals("0.00", text(activity, R.id.tv_distance));
        assertEquals("0.0", text(activity, R.id.tv_speed));
        give(fix(48.8510, 2.3500, 1_030_000L));
        assertEquals("0.11", text(activity, R.id.tv_distance));

        activity.findViewById(R.id.btn_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("0.00", text(activity, R.id.tv_distance));
        assertEquals(0.0, service.totalDistance, 0);
        assertEquals(activity.getString(R.string.start_tracking), text(activity, R.id.btn_request_updates));
        assertEquals(null, activity.getPreferenceAdapter().prefs.getString("DISTANCE", null));
        service.onDestroy();
    }
}
