/*
 * Holds an Activity and builds a confirmation dialog from the exit_dialog layout. Its two buttons
 * are wired to ExitClickListener and DismissClickListener, which share the same AlertDialog
 * instance.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;

public final class ActivityHolder {
    /**
     * Public and mutable; ExitClickListener reads it at click time and skips finishAffinity if it
     * is null.
     */
    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks before leaving: Exit closes the app (ExitClickListener), Cancel only closes the dialog.
     */
    public void dialogForExit() {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null);
        view.findViewById(R.id.btn_exit).setOnClickListener(new ExitClickListener(dialog, this));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(dialog));
        dialog.setView(view);
        dialog.show();
    }

}
