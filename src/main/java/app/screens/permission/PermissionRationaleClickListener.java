/*
 * Snackbar action that asks again for the camera permission after the rationale has been shown. It
 * uses request code 4, so the result arrives under the same code as a direct request from
 * CameraPermissionHelper.
 */
package app.screens.permission;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionRationaleClickListener implements View.OnClickListener {
    public final Activity activity;
    public PermissionRationaleClickListener(Activity act){
        this.activity =act;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        int requestCode = 4;
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, requestCode);
    }
}
