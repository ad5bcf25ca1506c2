/*
 * Timer task that chooses, on the UI thread, what follows the interstitial screen's delay. The
 * AdMob splash ad comes first. If it is not ready, the first back ad is shown, and if neither is
 * ready, InterAdActivity.goToMain moves on without an ad.
 */
package app.listener;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.InterAdActivity;

import app.ads.InterstitialAdManager;

import java.util.TimerTask;

public final class InterAdTask extends TimerTask {

   public final InterAdActivity activity;

   public void run() {
      this.activity.runOnUiThread((new Runnable() {
         public final void run() {
            if (InterstitialAdManager.isAdmobSplashReady()) {
               InterstitialAdManager.showSplashAd();
            } else if (InterstitialAdManager.isBackFirstReady(activity.getApplicationContext(), false)) {
               InterstitialAdManager.backFirstAd.show();
            } else {
               InterAdActivity.goToMain(InterAdTask.this.activity);
            }

         }
      }));
   }

   public InterAdTask(InterAdActivity activity) {
      this.activity = activity;
   }
}
