/*
 * Click handler that asks LivePanoramaActivity to start purchasing its first product. It does no
 * other work on click.
 */
package app.screens.livepanorama;

import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.LivePanoramaActivity;

public final class LivePanoramaClickListener implements View.OnClickListener {
    public final LivePanoramaActivity activity;

    public LivePanoramaClickListener(LivePanoramaActivity livePanoramaActivity) {
        this.activity=livePanoramaActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.purchaseFirstProduct();
    }
}
