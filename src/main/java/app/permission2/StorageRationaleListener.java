package app.permission2;

import android.app.Activity;
import android.view.View;

import k.n.c.g_2;

/**
 * Action for the storage snackbar; code 5 tells its result apart from others.
 */
public final class StorageRationaleListener implements View.OnClickListener {
    public final Activity activity;

    public StorageRationaleListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        g_2.e(view, "view");
        i.i.c.a.e(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 5);
    }
}
