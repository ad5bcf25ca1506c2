/*
 * Snackbar action shown with the location rationale; it asks again for fine location alone, under
 * request code 7, so its result can be told apart.
 */
package app.permission2;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

public final class LocationRationaleListener implements View.OnClickListener {
    public final Activity activity;

    public LocationRationaleListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 7);
    }
}
