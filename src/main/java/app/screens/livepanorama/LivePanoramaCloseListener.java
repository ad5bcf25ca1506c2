/*
 * Interstitial close callback. When onSplashClosed fires, the base handling runs first and then
 * LivePanoramaActivity is finished, so leaving the screen waits for this callback.
 */
package app.screens.livepanorama;

import app.ads.InterstitialAdManager;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.LivePanoramaActivity;

public final class LivePanoramaCloseListener extends InterstitialAdManager.AdCloseCallback {
    public final LivePanoramaActivity activity;

    public LivePanoramaCloseListener(LivePanoramaActivity livePanoramaActivity) {
        this.activity=livePanoramaActivity;
    }

    @Override
    public void onSplashClosed() {
        super.onSplashClosed();
        this.activity.finish();
    }
}
