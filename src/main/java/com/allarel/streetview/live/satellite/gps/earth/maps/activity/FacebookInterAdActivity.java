/*
 * Shows a plain layout for one second, then lets FacebookAdTask, run on a Timer thread, show the
 * ad or leave. Closing is driven by the static close callback, which onCreate sets and onDestroy
 * clears. Only the screen that set it last receives the callback.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import app.ads.InterstitialAdManager;
import app.listener.FacebookAdTask;

import java.util.Timer;

/*
 Screen shown when leaving a feature screen: FacebookAdTask shows the back interstitial for the
 "extra" ad type, or finishes (or opens the map for the gallery type) when none is ready.
 */
public final class FacebookInterAdActivity extends AppCompatActivity {

  /**
   * Kept so onDestroy can cancel it. A Timer runs its task on its own background thread, not the
   * main thread.
   */
  public Timer timer;

  /**
   * The ad type from the intent's "extra"; empty until FacebookAdTask reads it.
   */
  public String adType = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inter_ad);

    // A closed ad returns to the screen that started this one.
    InterstitialAdManager.closeCallback =
        new InterstitialAdManager.AdCloseCallback() {

          // Runs the inherited behaviour first, then finishes, the same as a dismissal.
          @Override
          public void onSplashClosed() {
            super.onSplashClosed();
            finish();
          }

          @Override
          public void onDismissed() {
            finish();
          }
        };
    // The back ads are loaded beforehand by the feature screens, so a short wait is enough.
    timer = new Timer();
    // Runs once, one second after onCreate. The task gets this activity, which is how it fills
    // adType.
    timer.schedule(new FacebookAdTask(this), 1000);
  }

  @Override
  public void onDestroy() {
    // A task still waiting must not run on a destroyed screen.
    timer.cancel();
    // Cleared so the static field no longer holds a callback that finishes this destroyed
    // activity.
    InterstitialAdManager.closeCallback = null;
    super.onDestroy();
  }

  /**
   * Back is ignored, so the ad callbacks or FacebookAdTask decide when this screen closes.
   */
  @Override
  public void onBackPressed() {
  }
}
