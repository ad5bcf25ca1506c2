/*
 * Listens to the AdMob splash interstitial. On close it hands off to the shared
 * InterstitialAdManager.closeCallback, and on a load failure it falls back to loading the Facebook
 * back-first interstitial.
 */
package app.ads;

import android.content.Context;

import app.ads.InterstitialAdManager.AdCloseCallback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdMobInterstitialListener extends AdListener {
    public final Context context;

    public void onAdClosed() {
        super.onAdClosed();
        // With no callback registered, the close only leads to the listener being detached below.
        AdCloseCallback callback = InterstitialAdManager.closeCallback;
        if (callback != null) {
            callback.onSplashClosed();
        }

        // the close callback may already have released the splash ad
        if (InterstitialAdManager.admobSplashAd != null) {
            InterstitialAdManager.admobSplashAd.setAdListener(null);
        }
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Uses the Context captured at construction, since the ad callback supplies none.
        InterstitialAdManager.loadBackFirstAd(this.context);
    }

    public AdMobInterstitialListener(Context context) {
        this.context = context;
    }

}
