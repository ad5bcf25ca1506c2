/*
 * Checks the camera and external-storage read permissions for a held activity, then either reports
 * success through a callback or asks the user for what is missing. checkPermissions first collects
 * the permissions that are not granted. An empty list sends true to the callback. A non-empty list
 * leads either to a Snackbar explaining the need, whose OK action requests the permissions, or to
 * a direct request. Request results go to the activity's own permission-result handler, not to
 * this class, so this class only ever passes true to the callback. openAppSettings opens the
 * system details page for this app.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionChecker {

    public Activity activity;

    public PermissionResultListener callback;

    public PermissionChecker(PermissionResultListener callback, Activity activity){

        this.callback = callback;
        this.activity = activity;
    }

    public void checkPermissions(){
        final String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE };
        final ArrayList<String> neededPermissions = new ArrayList();
        final int permissionCount = permissions.length;

        for (int index = 0; index < permissionCount; index++ ){
            final String permission = permissions[index];
            final Activity activity = this.activity;

            if (activity != null) {
                if (ContextCompat.checkSelfPermission(activity, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED){
                    neededPermissions.add(permission);
                }
            }
        }
        if(!neededPermissions.isEmpty()){
            // Sized to match the list, so toArray fills this array instead of allocating a new
            // one.
            final String[] permissionArray = new String[neededPermissions.size()];
            final Activity activity = this.activity;
            if (activity != null){
                // The branch is chosen by these rationale flags, not by which permissions are
                // missing, and the flag is false for a permission that is already granted.
                // Example: camera denied earlier and storage granted gives cameraPermission true
                // and storagePermission false, so the camera-only Snackbar runs.
                final boolean cameraPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
                final boolean storagePermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                if(cameraPermission && storagePermission){

                    // The activity's layout must contain qrcode_main_container for Snackbar.make
                    // to attach to. With LENGTH_INDEFINITE the bar stays until it is acted on or
                    // dismissed.
                    final Snackbar permissionSnack = Snackbar.make(activity.findViewById(R.id.qrcode_main_container), "Need camera and storage permission", Snackbar.LENGTH_INDEFINITE);
                    permissionSnack.setAction(R.string.ok, new View.OnClickListener() {
                        public void onClick(View view) {
                            Intrinsics.checkNotNullParameter(view, "view");
                            // Request code 6 covers both permissions, the same code as the direct
                            // request below. Codes 4 and 5 mark camera alone and storage alone, so
                            // the activity's result handler can tell the three requests apart.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
                        }
                    });
                    permissionSnack.show();
                }else if (cameraPermission){
                    Snackbar permissionSnack = Snackbar.make(activity.findViewById(R.id.qrcode_main_container), R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE);
                    permissionSnack.setAction(R.string.ok, new View.OnClickListener() {
                        public void onClick(View view) {
                            Intrinsics.checkNotNullParameter(view, "view");
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 4);
                        }
                    });
                    permissionSnack.show();
                }else if (storagePermission){
                    Snackbar permissionSnack = Snackbar.make(activity.findViewById(R.id.qrcode_main_container), R.string.storage_rational, Snackbar.LENGTH_INDEFINITE);
                    permissionSnack.setAction(R.string.ok, new View.OnClickListener() {
                        public void onClick(View view) {
                            Intrinsics.checkNotNullParameter(view, "view");
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                        }
                    });
                    permissionSnack.show();
                }else {
                    // No rationale is due, so the request is made straight away for exactly the
                    // permissions collected above.
                    ActivityCompat.requestPermissions(activity, neededPermissions.toArray(permissionArray), 6);
                }
            }
        }else {
            final PermissionResultListener callback = this.callback;
            if (callback != null) {
                callback.onPermissionResult(true);
            }
        }
    }

    public void openAppSettings(){
        final Activity activity = this.activity;
        if (activity != null){
            // The action string is Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
            // package:<name> URI selects this app's page.
            final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
