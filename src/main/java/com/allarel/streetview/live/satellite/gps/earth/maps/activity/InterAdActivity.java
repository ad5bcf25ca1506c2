package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;
import app.ads.InterstitialAdManager;
import app.listener.InterAdTask;

import java.util.Timer;

/*
 Screen shown while an interstitial ad is pending; moves on to MainActivity when the ad closes.
 */
public final class InterAdActivity extends AppCompatActivity {

  public Timer timer;

  /**
   * Finishing here keeps Back from returning to the ad screen.
   */
  public static final void goToMain(final InterAdActivity activity) {
    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inter_ad);

    // Define call back ad responses for this activity
    InterstitialAdManager.closeCallback =
        new InterstitialAdManager.AdCloseCallback() {

          @Override
          public void onSplashClosed() {
            super.onSplashClosed();
            goToMain(InterAdActivity.this);
          }

          @Override
          public void onDismissed() {
            goToMain(InterAdActivity.this);
          }
        };
    // Timer runs InterAdTask on its own background thread after 4000 ms, not on the UI thread.
    timer = new Timer();
    timer.schedule(new InterAdTask(this), 4 * 1000);
  }

  @Override
  public void onDestroy() {
    // A task still waiting must not run on a destroyed screen.
    timer.cancel();
    // Cleared so an ad closing after this screen is gone cannot call goToMain on a destroyed
    // activity. It also releases the static reference to this activity.
    InterstitialAdManager.closeCallback = null;
    super.onDestroy();
  }

  /**
   * Back is ignored, so the ad callbacks above drive leaving this screen.
   */
  @Override
  public void onBackPressed() {
    // disabled back button action in this page
  }
}
