/*
 * Exit button handler that dismisses the dialog, finishes the task's activities via finishAffinity
 * when the holder still has an activity, and then terminates the process.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public final class ExitClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ActivityHolder holder;

    public final void onClick(View view) {
        dialog.dismiss();
        Activity activity = this.holder.activity;
        if (activity != null) {
            activity.finishAffinity();
        }

        // Runs even when the activity is null.
        System.exit(0);
    }

    public ExitClickListener(AlertDialog dialog, ActivityHolder holder) {
        this.dialog = dialog;
        this.holder = holder;
    }
}
