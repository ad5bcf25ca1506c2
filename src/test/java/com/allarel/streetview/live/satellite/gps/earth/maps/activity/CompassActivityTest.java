/*
 * One Robolectric test of CompassActivity. It adds an accelerometer and a magnetometer to the
 * shadow SensorManager and builds the activity. It then feeds paired readings to every registered
 * listener and checks the heading text, the dial's rotation animation and getCurrentAngle.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    @Test
    public void accelerometerAndMagnetometerReadingsTurnTheDialToTheHeading() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are added before the activity is set up, so the SensorManager already
        // offers them when the activity starts.
        shadowSensorManager.addSensor(accelerometer);
        shadowSensorManager.addSensor(magnetometer);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();

        // Device lying flat, its x axis pointing to magnetic north: the heading is 270 degrees (west).
        // The low-pass filter needs a few readings before gravity is strong enough to give a rotation.
        for (int i = 0; i < 10; i++) {
            // sendSensorEventToListeners calls the listeners directly and synchronously, so the
            // text and animation are updated when the loop ends and no looper idle is needed.
            shadowSensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.81f}).build());
            shadowSensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(magnetometer).setValues(new float[]{30f, 0f, -40f}).build());
        }

        // The text is the whole-degree heading, then a space and the degree sign.
        assertEquals("270 °", ((TextView) activity.findViewById(R.id.angleTxt)).getText().toString());
        assertTrue(activity.findViewById(R.id.compassImg).getAnimation() instanceof RotateAnimation);
        // The stored angle matches the shown heading within 0.01 degrees.
        assertEquals(270f, activity.getCurrentAngle(), 0.01f);
    }
}
