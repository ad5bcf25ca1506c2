/*
 * Restart button handler. It launches MainActivity, finishes the panorama screen, and then ends
 * the process with exit code 0.
 */
package app.screens.livepanorama;

import android.content.DialogInterface;
import android.content.Intent;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.LivePanoramaActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

public final class LivePanoramaRestartListener implements DialogInterface.OnClickListener {
    public final LivePanoramaActivity activity;

    public LivePanoramaRestartListener(LivePanoramaActivity livePanoramaActivity) {
        this.activity=livePanoramaActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent =new Intent(activity, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the launch go through even though this activity finishes
        // right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        // Runtime.exit stops the process immediately, dropping all in-memory state.
        Runtime.getRuntime().exit(0);
    }
}
