/*
 * Observes a purchase LiveData of DalleTroActivity. onChanged never reads the Boolean, so each
 * emission, true or false, builds and shows a new dialog.
 */
package dalletro.ui;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

/**
 * Shows a purchase success dialog whose only button restarts the app through
 * DalleTroRestartClickListener.
 */
public final class DalleTroPurchaseObserver<T> implements Observer<Boolean> {
    public final DalleTroActivity activity;

    public DalleTroPurchaseObserver(DalleTroActivity dalleTroActivity) {
        this.activity = dalleTroActivity;
    }

    @Override
    public void onChanged(Boolean bool) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getResources().getString(R.string.successful_purchase));
        builder.setMessage(this.activity.getResources().getString(R.string.restart_app));
        // Marking the dialog non-cancelable stops back presses and outside taps from closing it.
        builder.setCancelable(false);
        // The restart listener receives the same activity so it can finish it before the process
        // exits.
        builder.setPositiveButton(this.activity.getResources().getText(R.string.restart), new DalleTroRestartClickListener(this.activity));
        builder.setIcon(R.drawable.ic_tick);
        builder.show();
    }
}
