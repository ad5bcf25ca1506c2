/*
 * Checks the camera permission for an activity. If it is already granted, the listener gets
 * onPermissionResult(true) at once. Otherwise the code either shows a rationale Snackbar whose OK
 * button asks again, or requests the permission directly with request code 4. The answer to a
 * request goes to the activity's onRequestPermissionsResult and is not handled here.
 */
package app.screens.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import app.permission.PermissionResultListener;
import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class CameraPermissionHelper {
    public PermissionResultListener callback;
    public Activity activity;
    public CameraPermissionHelper(PermissionResultListener callback, Activity activity){
        this.callback = callback;
        this.activity = activity;
    }

    public void requestCameraPermission() {
        String[] permissions = new String[] {Manifest.permission.CAMERA};
        ArrayList missingPermissions = new ArrayList();
        // The bound 1 matches the single entry in permissions.
        for (int index = 0; index < 1; index++) {
            String str = permissions[index];
            // With a null activity nothing is added, so the list stays empty and the granted
            // branch runs.
            if (this.activity != null) {
                int checkSelfPermission = ContextCompat.checkSelfPermission(this.activity, str);
                if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) continue;
                missingPermissions.add(str);
            }
        }
        if (!missingPermissions.isEmpty()) {
            // PermissionRationaleClickListener uses the same code 4, so both request paths report
            // under one code.
            int requestCode = 4;
            String[] permArray = new String[missingPermissions.size()];
            Activity currentActivity = activity;
           
            if (currentActivity != null) {
                String perm = Manifest.permission.CAMERA;
                // The system returns true after an earlier denial that did not block further
                // prompts. The Snackbar is indefinite and stays until OK is tapped.
                if (ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, perm)) {
                    // The activity's layout must contain qrcode_main_container to anchor the
                    // Snackbar.
                    Snackbar snackBar = Snackbar.make(currentActivity.findViewById(R.id.qrcode_main_container), R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE);
                    snackBar.setAction(R.string.ok, new PermissionRationaleClickListener(currentActivity));
                    snackBar.show();
                } else {
                    //ask for perm
                    ActivityCompat.requestPermissions(currentActivity, (String[])missingPermissions.toArray(permArray), requestCode);
                }

            }
        }else{
            //permission granted
            PermissionResultListener resultListener = callback;
            if (resultListener != null) {
                resultListener.onPermissionResult(true);
            }
        }
    }
}
