/*
 * Reacts to each purchase LiveData emission by showing a success dialog whose only button restarts
 * the app through SevenWondersRestartClickListener.
 */
package app.panorama.landmarks;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.sevenwonders.SevenWondersActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

public final class SevenWondersPurchaseObserver<T> implements Observer<Boolean> {
    public final SevenWondersActivity activity;

    public SevenWondersPurchaseObserver(SevenWondersActivity sevenWondersActivity) {
        this.activity = sevenWondersActivity;
    }

    @Override
    public void onChanged(Boolean bool) {
        // The Boolean is never read, so a false emission shows the same success dialog as a true
        // one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getResources().getString(R.string.successful_purchase));
        builder.setMessage(this.activity.getResources().getString(R.string.restart_app));
        // Back presses and outside taps cannot close the dialog, leaving the restart button as the
        // only way to dismiss it.
        builder.setCancelable(false);
        // The listener holds the same activity, which it finishes before ending the process.
        builder.setPositiveButton(this.activity.getResources().getText(R.string.restart), new SevenWondersRestartClickListener(this.activity));
        builder.setIcon(R.drawable.ic_tick);
        builder.show();
    }
}
