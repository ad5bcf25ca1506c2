/*
 * Forwards taps to DalleTroActivity.launchPurchase, ignoring which view was clicked, so every
 * attached view starts the same purchase flow.
 */
package dalletro.ui;

import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivity;

public final class DalleTroRefreshClickListener implements View.OnClickListener {
    public final DalleTroActivity activity;

    public DalleTroRefreshClickListener(DalleTroActivity dalleTroActivity) {
        this.activity = dalleTroActivity;
    }

    /**
     * Each click calls launchPurchase again, with no guard against repeated taps.
     */
    @Override
    public final void onClick(View view) {
        this.activity.launchPurchase();
    }
}
