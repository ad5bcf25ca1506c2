/*
 * Click handler that first dismisses the dialog and then starts MainActivity's purchase flow.
 */
package main.ui;

import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

import androidx.appcompat.app.AlertDialog;

public final class MainDismissAndRefreshClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MainActivity activity;

    public MainDismissAndRefreshClickListener(MainActivity mainActivity, AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is closed before the purchase flow starts.
        this.dialog.dismiss();
        this.activity.startPurchaseFlow();
    }
}
