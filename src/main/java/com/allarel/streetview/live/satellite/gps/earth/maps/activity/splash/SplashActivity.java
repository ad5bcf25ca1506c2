/*
 * Shows a full-screen splash layout, starts messaging setup and watches the billing connection
 * state, and runs a countdown only while the activity is in the foreground. onCreate prepares the
 * window and obtains the billing view model and shared preferences. onResume starts a SplashTimer
 * of durationMillis (5000 ms, ticking every 1000 ms), and onPause cancels it, so each return to
 * the foreground restarts the full wait.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ads.AppPreferences;
import app.ads.InterstitialAdManager;
import app.billing.BillingViewModel;
import app.splash.SplashTimer;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.IntroScreenActivity;
import com.nined.fcm.services.FcmFireBaseMessagingService;

public class SplashActivity extends AppCompatActivity {

    public CountDownTimer countDownTimer;
    public BillingViewModel viewModel;
    public long durationMillis  = 5000;

    public AppPreferences preferenceAdapter;

    /**
     * Finishing after startActivity removes the splash from the back stack, so Back from the intro
     * screen does not return here.
     */
    public static final void navigateToIntro(SplashActivity activity) {

        Intent intent =new Intent(activity,IntroScreenActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call and the
        // fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        try {
            // Any exception from messaging setup is swallowed, so the splash still appears.
            FcmFireBaseMessagingService.init();
        }catch (Exception e){}

        viewModel=new ViewModelProvider(this).get(BillingViewModel.class);
        // On each emission, creates the shared InterstitialAdManager with the application context
        // only if none exists yet, so repeated emissions reuse one instance.
        viewModel.connectionState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Boolean premiumStatus= (Boolean) o;
                Context context=SplashActivity.this.getApplicationContext();
                if(InterstitialAdManager.instance==null)
                    InterstitialAdManager.instance=new InterstitialAdManager(context);
            }
        });
        preferenceAdapter = AppPreferences.getInstance(this);


    }


    @Override
    public void onResume() {
        super.onResume();
        countDownTimer = new SplashTimer(this,durationMillis,1000).start();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are applied again each time focus returns, because the system can
        // show the bars while focus is away.
        if (hasFocus) {
            final View decorView = getWindow().getDecorView();
            decorView
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onDestroy() {
        countDownTimer = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here keeps the countdown from finishing while the activity is not visible.
        countDownTimer.cancel();
    }
}
