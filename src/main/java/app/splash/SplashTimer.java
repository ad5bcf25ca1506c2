/*
 * Countdown for the splash screen. On each tick it copies the remaining time into the activity.
 * When it ends, it either starts InterAdActivity and closes the splash, or hands off to
 * SplashActivity.navigateToIntro. The ad route needs the stored intro flag, no purchase, and a
 * connected active network all at once. If any of the three fails, control falls through to the
 * intro route.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;

import app.ads.AppPreferences;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.InterAdActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.splash.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashTimer extends CountDownTimer {

    public final SplashActivity activity;

    @Override
    public void onFinish() {

        AppPreferences preferenceAdapter = activity.preferenceAdapter;
        // preferenceAdapter must be set before the countdown ends, or onFinish throws here.
        if (preferenceAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
            throw null;
        }

        // The ad screen is shown only after the intro, without a purchase and with a network connection
        if (preferenceAdapter.prefs.getBoolean("IS_INTRO_SHOWN", false) && !preferenceAdapter.isAppPurchased()) {
            Intrinsics.checkNotNullParameter(activity, "context");
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService("connectivity");
            boolean isConnected;
            // A missing ConnectivityManager or no active network counts as offline, which leads to
            // the intro route.
            if (cm != null && cm.getActiveNetworkInfo() != null) {
                NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                Intrinsics.checkNotNullExpressionValue(activeNetworkInfo, "cm.activeNetworkInfo");
                if (activeNetworkInfo.isConnected()) {
                    isConnected = true;
                } else {
                    isConnected = false;
                }
            } else {
                isConnected = false;
            }

            if (isConnected){
                activity.startActivity(new Intent((Context)activity, InterAdActivity.class));
                // Finishing the splash and returning keeps navigateToIntro from also running, so
                // exactly one screen is started.
                activity.finish();
                return;
            }
        }

        SplashActivity.navigateToIntro(activity);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // CountDownTimer never calls onTick with zero; onFinish runs instead, so this class leaves
        // durationMillis at the last positive remaining time.
        activity.durationMillis = millisUntilFinished;
    }

    /**
     * millisInFuture is the total run time and countDownInterval the spacing between onTick calls.
     * Nothing runs until start() is called. For example, (activity, 3000, 1000) ticks about once a
     * second and finishes after roughly three seconds.
     */
    public SplashTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
}
