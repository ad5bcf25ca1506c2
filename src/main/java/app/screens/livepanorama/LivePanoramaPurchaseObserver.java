/*
 * Reacts to each purchase emission by showing a success dialog on LivePanoramaActivity. The
 * dialog's only button restarts the app through LivePanoramaRestartListener. A non-Boolean value
 * throws ClassCastException at the cast.
 */
package app.screens.livepanorama;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.LivePanoramaActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

public final class LivePanoramaPurchaseObserver<T> implements Observer {
    public final LivePanoramaActivity activity;

    public LivePanoramaPurchaseObserver(LivePanoramaActivity livePanoramaActivity) {
        this.activity=livePanoramaActivity;
    }

    @Override
    public void onChanged(Object t) {
        Boolean aBoolean = (Boolean) t;
        LivePanoramaActivity activity = this.activity;
        AlertDialog.Builder builder =new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.successful_purchase));
        builder.setMessage(activity.getResources().getString(R.string.restart_app));
        // Not cancelable, so back presses and outside taps cannot close it; restarting is the only
        // way forward.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getResources().getText(R.string.restart), new LivePanoramaRestartListener(activity));
        builder.setIcon(R.drawable.ic_tick);
        builder.show();
    }
}
