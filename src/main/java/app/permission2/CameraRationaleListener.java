package app.permission2;

import android.app.Activity;
import android.view.View;

import k.n.c.g_2;

/**
 * Action for the camera snackbar; code 4 tells its result apart.
 */
public final class CameraRationaleListener implements View.OnClickListener {
    public final Activity activity;

    public CameraRationaleListener(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        g_2.e(view, "view");
        i.i.c.a.e(this.activity, new String[]{"android.permission.CAMERA"}, 4);
    }
}
