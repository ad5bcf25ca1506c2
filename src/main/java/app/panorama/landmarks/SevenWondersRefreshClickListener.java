/*
 * Click handler that starts the activity's purchase flow through launchPurchase on every tap,
 * whichever view was clicked.
 */
package app.panorama.landmarks;

import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.sevenwonders.SevenWondersActivity;

public final class SevenWondersRefreshClickListener implements View.OnClickListener {
    public final SevenWondersActivity activity;

    public SevenWondersRefreshClickListener(SevenWondersActivity sevenWondersActivity) {
        this.activity = sevenWondersActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.launchPurchase();
    }
}
