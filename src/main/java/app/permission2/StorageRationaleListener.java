/*
 * Snackbar action shown with the storage rationale; it asks again for write-external-storage
 * alone, under request code 5, so its result can be told apart.
 */
package app.permission2;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

public final class StorageRationaleListener implements View.OnClickListener {
    public final Activity activity;

    public StorageRationaleListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 5);
    }
}
