package dalletro.ui;

import androidx.appcompat.app.AlertController;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivity;

import i.b.c.AlertDialog;
import i.p.Observer;

/**
 * Shows a purchase success dialog whose only button restarts the app through
 * DalleTroRestartClickListener.
 */
public final class DalleTroPurchaseObserver<T> implements Observer<Boolean> {
    public final DalleTroActivity activity;

    public DalleTroPurchaseObserver(DalleTroActivity dalleTroActivity) {
        this.activity = dalleTroActivity;
    }

    /**
     * The Boolean is never read. Any emission, true or false, builds and shows the same dialog.
     */
    @Override
    public void onChanged(Boolean bool) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.a.e = this.activity.getResources().getString(R.string.successful_purchase);
        AlertController.AlertParams params = builder.a;
        params.g = this.activity.getResources().getString(R.string.restart_app);
        params.j = false;
        // The button's handler ends the process, so nothing after that click runs.
        builder.b(this.activity.getResources().getText(R.string.restart), new DalleTroRestartClickListener(this.activity));
        builder.a.c = R.drawable.ic_tick;
        builder.c();
    }
}
