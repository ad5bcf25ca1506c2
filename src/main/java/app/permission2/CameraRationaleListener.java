/*
 * Snackbar action shown with the camera rationale; it asks again for camera permission alone,
 * under request code 4, so its result can be told apart.
 */
package app.permission2;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

public final class CameraRationaleListener implements View.OnClickListener {
    public final Activity activity;

    public CameraRationaleListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 4);
    }
}
