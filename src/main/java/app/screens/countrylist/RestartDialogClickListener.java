/*
 * Restart button handler. It launches MainActivity, finishes the country list screen, and then
 * ends the whole process with exit code 0.
 */
package app.screens.countrylist;

import android.content.DialogInterface;
import android.content.Intent;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.country.countrylist.CountryListActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

public final class RestartDialogClickListener implements DialogInterface.OnClickListener {
    public final CountryListActivity activity;
    public RestartDialogClickListener(CountryListActivity countryListActivity) {
        this.activity=countryListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent =new Intent(activity,MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the launch go through even though this activity finishes
        // right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        // Runtime.exit stops the process at once, dropping all in-memory state.
        Runtime.getRuntime().exit(0);
    }
}
