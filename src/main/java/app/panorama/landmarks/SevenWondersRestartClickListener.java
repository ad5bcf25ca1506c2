/*
 * Restarts the app from the purchase dialog by launching MainActivity in a new task, finishing the
 * current activity and then ending the process.
 */
package app.panorama.landmarks;

import android.content.DialogInterface;
import android.content.Intent;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.sevenwonders.SevenWondersActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

public final class SevenWondersRestartClickListener implements DialogInterface.OnClickListener {
    public final SevenWondersActivity activity;

    public SevenWondersRestartClickListener(SevenWondersActivity sevenWondersActivity) {
        this.activity = sevenWondersActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK makes MainActivity start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
        // exit(0) ends the whole process with status 0, so no later code or lifecycle callbacks of
        // this activity run.
        Runtime.getRuntime().exit(0);
    }
}
