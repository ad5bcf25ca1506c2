// Stand-in for AdMob (Google Mobile Ads SDK, old InterstitialAd API): no ad ever fills; a load
// reports "no fill" to the listener on the main thread, show() reports the ad closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener;
            if (current != null) {
                current.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    /**
     * Always false here, since loaded is never set true; the SDK returns true once an ad has
     * loaded.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        AdListener current = listener;
        if (current != null) {
            current.onAdClosed();
        }
    }
}
