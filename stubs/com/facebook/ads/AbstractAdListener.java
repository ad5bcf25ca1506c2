// Stand-in for Facebook Audience Network: listener with empty bodies.
package com.facebook.ads;

public abstract class AbstractAdListener implements InterstitialAdListener {
    public void onInterstitialDismissed(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }
}
