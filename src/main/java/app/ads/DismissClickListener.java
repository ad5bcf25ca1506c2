/*
 * Click handler that only dismisses the dialog it was built with, leaving the activity running.
 */
package app.ads;

import android.app.AlertDialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;


    public final void onClick(View view) {
        dialog.dismiss();
    }

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

}
