/*
 * Restarts the app by launching MainActivity again in a new task, finishing the current
 * MainActivity instance and ending the process.
 */
package main.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

public final class MainRestartClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainRestartClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK makes the new MainActivity start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        this.activity.finish();
        // exit(0) ends the whole process with status 0, so this activity runs no further code.
        Runtime.getRuntime().exit(0);
    }
}
