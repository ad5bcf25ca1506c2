/*
 * Robolectric tests of SpeedometerActivity working with LocationUpdateLocationService.
 * startTracking grants location permission and routes the screen's bindService to a real service
 * instance, then builds the screen and presses Start. give feeds fixes through the shadow
 * LocationManager, and the screen turns them into distance, speed, max speed and a running
 * duration. The tests cover the trip figures, the state stored across a reopen, the foreground
 * notification on unbind, the accuracy and 15 m filters, and the reset dialog.
 */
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

import app.ads.AppPreferences;
import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.service.LocationUpdateLocationService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpeedometerActivityTest {

    /**
     * Both clocks are set from the same millisecond value, so the elapsed-realtime nanos always
     * agree with the wall time. For example, 1_010_000 ms gives 1_010_000_000_000 ns, and
     * consecutive fixes used here sit 10 s apart on either clock.
     */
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
    private ActivityController<SpeedometerActivity> controller;

    @Before
    public void freshPreferences() {
        // The static preferences instance survives between tests, so it is dropped to keep stored
        // trip values from leaking into the next test.
        AppPreferences.instance = null;
    }

    /** Opens the screen bound to the service, with location permission, and starts tracking. */
    private SpeedometerActivity startTracking() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted before the screen is built, so it can register for location
        // updates without prompting.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        service = Robolectric.buildService(LocationUpdateLocationService.class).create().get();
        bindIntent = new Intent(app, LocationUpdateLocationService.class);
        // The screen's bindService for this component is answered with the binder of the service
        // built above. The asserted activity.locationService is therefore this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationUpdateLocationService.class), service.onBind(bindIntent));
        controller = Robolectric.buildActivity(SpeedometerActivity.class).setup();
        SpeedometerActivity activity = controller.get();
        // The service connection callback runs on the main looper, so it must be drained before
        // locationService is set.
        shadowOf(getMainLooper()).idle();
        assertEquals(service, activity.locationService);
        TextView requestButton = activity.findViewById(R.id.btn_request_updates);
        requestButton.performClick();
        assertEquals(activity.getString(R.string.stop_tracking), requestButton.getText().toString());
        return activity;
    }

    private static void give(Location fix) {
        // simulateLocation delivers the fix to registered listeners. The idle then runs the
        // resulting UI updates before the text is read.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(getMainLooper()).idle();
    }

    private static String text(SpeedometerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the main looper's clock run a second at a time (each idle pass moves it a few ms on). */
    private static void waitSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void trackingTurnsFixesIntoFiguresAndLeavingKeepsANotificationThatOpensTheScreen() {
        SpeedometerActivity activity = startTracking();

        // Two fixes about 111 m apart, 10 s apart: 0.11 km at 40 km/h.
        give(fix(48.8500, 2.3500, 1_000_000L));
        give(fix(48.8510, 2.3500, 1_010_000L));

        // 0.001 degrees of latitude is about 111 m. That is 0.111 km, shown with two decimals as
        // "0.11". Over 10 s it is 11.1 m/s, and times 3.6 that is about 40 km/h, shown with one
        // decimal as "40.0".
        assertEquals("0.11", text(activity, R.id.tv_distance));
        assertEquals("40.0", text(activity, R.id.tv_speed));
        assertEquals("40.0", text(activity, R.id.tv_max_speed));
        // The screen keeps the latest accepted fix's latitude in its latitude field.
        assertEquals(48.8510, activity.latitude, 1e-9);
        // The trip's duration counts while the screen is open.
        waitSeconds(46);
        assertEquals("00:00:46", text(activity, R.id.tv_duration));
        // Away from the screen it stops counting here; the stored position ("LATITUDE"/"lONGITUDE")
        // brings the map back to it when the screen reopens, and the duration goes on from the stored value.
        controller.pause().stop();
        // These five seconds pass while the screen is stopped, so the reopened screen still shows
        // 46 s and not 51 s.
        waitSeconds(5);
        // This is a fresh instance with no startTracking call, so its position and duration can
        // only come from stored preferences.
        SpeedometerActivity reopened = Robolectric.buildActivity(SpeedometerActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(48.8510, reopened.latitude, 1e-9);
        // The camera is centred on the stored position and not on a default location.
        assertEquals(48.8510, reopened.googleMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals("00:00:46", text(reopened, R.id.tv_duration));
        waitSeconds(1);
        assertEquals("00:00:47", text(reopened, R.id.tv_duration));

        // Leaving the screen while tracking puts the service in the foreground with a notification
        // whose tap opens the speedometer.
        service.onUnbind(bindIntent);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SpeedometerActivity.class.getName(), tap.getComponent().getClassName());
        // Ends the service built by startTracking, so its work does not run on past the test.
        service.onDestroy();
    }

    @Test
    public void inaccurateFixesAndMovesUnder15mDoNotCountAndResetClearsTheTrip() {
        SpeedometerActivity activity = startTracking();
        give(fix(48.8500, 2.3500, 1_000_000L));
        // This fix lies 0.01 degrees (about 1.1 km) north, but its 50 m accuracy gets it rejected,
        // so it adds no distance.
        Location inaccurate = fix(48.8600, 2.3500, 1_010_000L);
        inaccurate.setAccuracy(50f);
        give(inaccurate);
        give(fix(48.85009, 2.3500, 1_020_000L)); // 10 m: standing still
        assertEquals("0.00", text(activity, R.id.tv_distance));
        assertEquals("0.0", text(activity, R.id.tv_speed));
        // This asserts "0.11" and not "0.10". Measured from 48.85009 the move would be about 101
        // m, so the distance is taken from the last accepted fix at 48.8500. Neither the
        // inaccurate fix nor the 10 m fix became the reference point.
        give(fix(48.8510, 2.3500, 1_030_000L));
        assertEquals("0.11", text(activity, R.id.tv_distance));
        waitSeconds(3);
        assertEquals("00:00:03", text(activity, R.id.tv_duration));

        activity.findViewById(R.id.btn_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("0.00", text(activity, R.id.tv_distance));
        // After the reset the clock no longer ticks, so two seconds later the duration still reads
        // zero.
        waitSeconds(2);
        assertEquals("00:00:00", text(activity, R.id.tv_duration));
        assertEquals(0.0, service.totalDistance, 0);
        assertEquals(activity.getString(R.string.start_tracking), text(activity, R.id.btn_request_updates));
        // The reset also removes the stored DISTANCE entry, so a later reopen starts from an empty
        // trip.
        assertEquals(null, activity.getPreferenceAdapter().prefs.getString("DISTANCE", null));
        service.onDestroy();
    }
}
