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

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.service.LocationUpdateLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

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

    @Test
    public void trackingTurnsFixesIntoFiguresAndLeavingKeepsANotificationThatOpensTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ServiceController<LocationUpdateLocationService> serviceController = Robolectric.buildService(LocationUpdateLocationService.class).create();
        LocationUpdateLocationService service = serviceController.get();
        Intent bindIntent = new Intent(app, LocationUpdateLocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationUpdateLocationService.class), service.onBind(bindIntent));

        ActivityController<SpeedometerActivity> controller = Robolectric.buildActivity(SpeedometerActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        SpeedometerActivity activity = controller.get();
        assertEquals(service, activity.locationService);
        TextView requestButton = activity.findViewById(R.id.btn_request_updates);
        requestButton.performClick();
        assertEquals(activity.getString(R.string.stop_tracking), requestButton.getText().toString());

        // Two fixes about 111 m apart, 10 s apart: 0.11 km at 40 km/h.
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.simulateLocation(fix(48.8500, 2.3500, 1_000_000L));
        locations.simulateLocation(fix(48.8510, 2.3500, 1_010_000L));
        shadowOf(getMainLooper()).idle();

        assertEquals("0.11", ((TextView) activity.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("40.0", ((TextView) activity.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals("40.0", ((TextView) activity.findViewById(R.id.tv_max_speed)).getText().toString());
        assertEquals(48.8510, activity.latitude, 1e-9);

        // Leaving the screen while tracking puts the service in the foreground with a notification
        // whose tap opens the speedometer.
        service.onUnbind(bindIntent);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SpeedometerActivity.class.getName(), tap.getComponent().getClassName());
        service.onDestroy();
    }
}
