/*
 * Snackbar action that asks for camera, storage and fine location together under request code 6,
 * the same code the helper uses for its direct request.
 */
package app.permission2;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

public final class AllPermissionsListener implements View.OnClickListener {
    public final Activity activity;

    public AllPermissionsListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        // The view is only null-checked and is not otherwise used.
        Intrinsics.checkNotNullParameter(view, "view");
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"}, 6);
    }
}
