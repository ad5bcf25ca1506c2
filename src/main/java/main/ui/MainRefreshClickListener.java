/*
 * Starts MainActivity's purchase flow on every click, whichever view fired it.
 */
package main.ui;

import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

public final class MainRefreshClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainRefreshClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startPurchaseFlow();
    }
}
