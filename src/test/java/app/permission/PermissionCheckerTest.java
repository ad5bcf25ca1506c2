/*
 * Robolectric tests of the permission helpers. PermissionChecker requests what is missing and
 * reports through its callback. CameraPermissionHelper and GalleryActivity show a rationale
 * snackbar first when the system wants one, and request only after its action is tapped. Each test
 * reads the request recorded by the shadow activity (its code and permission list) and the boolean
 * the callback last passed.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.screens.permission.CameraPermissionHelper;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.GalleryActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {
    /**
     * A one-element array, because a lambda cannot assign a local; it keeps the last value a
     * callback reported and starts false.
     */
    private final boolean[] granted = new boolean[1];

    private AppCompatActivity host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The bare activity gets a content view with id qrcode_main_container, so a view with that
        // id exists in an otherwise empty screen.
        container.setId(R.id.qrcode_main_container);
        activity.setContentView(container);
        return activity;
    }

    @Test
    public void asksForWhatIsMissingAndReportsOnceAllAreHeld() {
        AppCompatActivity activity = host();
        PermissionChecker checker = new PermissionChecker(isGranted -> granted[0] = isGranted, activity);
        // With nothing granted, a single request asks for both missing permissions together under
        // code 6, and the callback does not report true.
        checker.checkPermissions();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(6, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertTrue(!granted[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // After the grant, the same checker reports true on its next check.
        checker.checkPermissions();
        assertTrue(granted[0]);
    }

    @Test
    public void rationaleSnackbarAsksOnOk() {
        AppCompatActivity activity = host();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        new CameraPermissionHelper(isGranted -> granted[0] = isGranted, activity).requestCameraPermission();
        shadowOf(Looper.getMainLooper()).idle();
        // Rationale is wanted for CAMERA, so nothing is requested yet; the helper shows a snackbar
        // with R.string.permission_rationale instead.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.permission_rationale), text.getText().toString());
        // Only the snackbar's action triggers the request, for CAMERA alone under code 4.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
    }

    @Test
    public void galleryExplainsLocationAndAsksForItOnOk() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Camera and write storage are already held, so location is the only permission left, and
        // rationale is wanted for it.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        gallery.permissionHelper.requestPermissions();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = gallery.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(gallery.getString(R.string.location_rational), text.getText().toString());
        // Tapping the location snackbar's action requests ACCESS_FINE_LOCATION alone under code 7.
        gallery.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
    }
}
