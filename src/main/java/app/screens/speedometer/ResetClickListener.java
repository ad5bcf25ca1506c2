/*
 * Confirm button of the speedometer reset dialog. It clears the activity's stats, zeroes the
 * location service's tracking fields and stops its updates, wipes the default SharedPreferences,
 * relabels the request button, and then closes the dialog. When locationService is null, the
 * service steps are skipped, so only the activity, the preferences and the button are reset.
 */
package app.screens.speedometer;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.Speedometer.SpeedometerActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.service.LocationUpdateLocationService;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ResetClickListener implements View.OnClickListener {

    public final SpeedometerActivity activity;
    public final AlertDialog dialog;

    public ResetClickListener(SpeedometerActivity speedometerActivity, AlertDialog alertDialog) {
        this.activity=speedometerActivity;
        this.dialog=alertDialog;
    }

    @Override
    public final void onClick(View view) {
        activity.resetStats();
        LocationUpdateLocationService locationUpdateService = activity.locationService;
        if (locationUpdateService != null) {
            // Totals go back to 0.0, and the last, previous, segment and current values go to
            // null, so no earlier point or speed remains on the service.
            locationUpdateService.totalDistance = 0.0;
            locationUpdateService.lastLocation =null;
            locationUpdateService.previousLocation =null;
            locationUpdateService.segmentDistance =null;
            locationUpdateService.currentSpeed =null;
            locationUpdateService.maxSpeed = 0.0;
        }
        if (locationUpdateService != null) {
            locationUpdateService.stopLocationUpdates();
        }
        SpeedometerActivity context = activity;
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences defaultSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        // clear() removes every key in the default preferences file, not only speedometer values.
        // apply() writes asynchronously.
        edit.clear();
        edit.apply();
        // The button returns to the start_tracking label, in line with the updates stopped above.
        SpeedometerActivity.getRequestButton(activity)
                .setText(activity.getResources().getString(R.string.start_tracking));
        // Dismissed last, so the dialog stays open until every reset step has run.
        dialog.dismiss();
    }
}
