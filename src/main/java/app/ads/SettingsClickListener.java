/*
 * Dialog button handler that opens the system Settings screen through startActivityForResult with
 * request code 0, and then dismisses the dialog.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent().setAction("android.settings.SETTINGS"), 0);
        dialog.dismiss();
    }

    public SettingsClickListener(Activity activity) {
        this.activity = activity;
    }

}
