package app.panorama.landmarks;

import androidx.appcompat.app.AlertController;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.sevenwonders.SevenWondersActivity;

import i.b.c.AlertDialog;
import i.p.Observer;

/**
 * Shows a purchase success dialog whose only button restarts through
 * SevenWondersRestartClickListener.
 */
public final class SevenWondersPurchaseObserver<T> implements Observer<Boolean> {
    public final SevenWondersActivity activity;

    public SevenWondersPurchaseObserver(SevenWondersActivity sevenWondersActivity) {
        this.activity = sevenWondersActivity;
    }

    /**
     * The Boolean is never read. Every emission, including false, shows this dialog.
     */
    @Override
    public void onChanged(Boolean bool) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.a.e = this.activity.getResources().getString(R.string.successful_purchase);
        AlertController.AlertParams params = builder.a;
        params.g = this.activity.getResources().getString(R.string.restart_app);
        params.j = false;
        // The button's handler ends the process, so this is the last dialog the user sees.
        builder.b(this.activity.getResources().getText(R.string.restart), new SevenWondersRestartClickListener(this.activity));
        builder.a.c = R.drawable.ic_tick;
        builder.c();
    }
}
