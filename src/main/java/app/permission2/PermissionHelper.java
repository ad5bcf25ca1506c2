/*
 * Makes opening the camera depend on three runtime permissions: camera, external storage writing
 * and fine location. requestPermissions collects the missing ones. If none are missing, it opens
 * the camera through the host. Otherwise it shows one rationale snackbar whose action asks again,
 * or it requests the missing set directly. openAppSettings sends the user to this app's system
 * details page.
 */
package app.permission2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.GalleryActivity;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class PermissionHelper {
    public Activity activity;
    public PermissionHost host;

    public PermissionHelper(PermissionHost permissionHost, Activity activity2) {
        this.host = permissionHost;
        this.activity = activity2;
    }

    public void requestPermissions() {
        String[] strArr = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};
        ArrayList<String> arrayList = new ArrayList<>();
        // The bound 3 matches the array length; a null activity adds nothing, so the list stays
        // empty and the camera path runs.
        for (int i2 = 0; i2 < 3; i2++) {
            String str = strArr[i2];
            Activity activity2 = this.activity;
            if (activity2 != null) {
                if (ContextCompat.checkSelfPermission(activity2, str) != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(str);
                }
            }
        }
        if (arrayList.isEmpty()) {
            PermissionHost permissionHost = this.host;
            // The host is cast to GalleryActivity to open the camera, so it must be one.
            if (permissionHost != null) {
                ((GalleryActivity) permissionHost).openCamera();
                return;
            }
            return;
        }
        // Sized to the missing list so that toArray fills it in place.
        String[] strArr2 = new String[arrayList.size()];
        Activity activity3 = this.activity;
        if (activity3 != null) {
            // Each flag is true once the user has denied that permission without choosing not to
            // be asked again.
            boolean cameraRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity3, "android.permission.CAMERA");
            boolean storageRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity3, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean locationRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity3, "android.permission.ACCESS_FINE_LOCATION");
            // Only the first matching case shows: all three together, then camera, storage or
            // location alone. Example: with camera and location flagged but not storage, only the
            // camera snackbar appears, and its action asks for camera alone.
            if (cameraRationale && storageRationale && locationRationale) {
                // Each snackbar is indefinite, so it stays until dismissed or replaced, and it is
                // anchored to the qrcode_main_container view.
                Snackbar snackbar = Snackbar.make(activity3.findViewById(R.id.qrcode_main_container), R.string.camera_storage_location_permission, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.ok, new AllPermissionsListener(activity3));
                snackbar.show();
            } else if (cameraRationale) {
                Snackbar snackbar2 = Snackbar.make(activity3.findViewById(R.id.qrcode_main_container), R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE);
                snackbar2.setAction(R.string.ok, new CameraRationaleListener(activity3));
                snackbar2.show();
            } else if (storageRationale) {
                Snackbar snackbar3 = Snackbar.make(activity3.findViewById(R.id.qrcode_main_container), R.string.storage_rational, Snackbar.LENGTH_INDEFINITE);
                snackbar3.setAction(R.string.ok, new StorageRationaleListener(activity3));
                snackbar3.show();
            } else if (locationRationale) {
                Snackbar snackbar4 = Snackbar.make(activity3.findViewById(R.id.qrcode_main_container), R.string.location_rational, Snackbar.LENGTH_INDEFINITE);
                snackbar4.setAction(R.string.ok, new LocationRationaleListener(activity3));
                snackbar4.show();
            } else {
                // When no rationale is needed, only the still-missing permissions are requested,
                // under request code 6.
                ActivityCompat.requestPermissions(activity3, arrayList.toArray(strArr2), 6);
            }
        }
    }

    public void openAppSettings() {
        Activity activity2 = this.activity;
        if (activity2 != null) {
            // Opens this app's details page in system settings, where permissions can be changed
            // by hand.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity2.getPackageName(), null));
            try {
                activity2.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
