/*
 * Handles the restart button of the purchase dialog by opening MainActivity in a new task,
 * finishing DalleTroActivity and then ending the process.
 */
package dalletro.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

public final class DalleTroRestartClickListener implements DialogInterface.OnClickListener {
    public final DalleTroActivity activity;

    public DalleTroRestartClickListener(DalleTroActivity dalleTroActivity) {
        this.activity = dalleTroActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK makes the MainActivity launch start a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
        // exit(0) terminates the whole process, so nothing after this line runs.
        Runtime.getRuntime().exit(0);
    }
}
