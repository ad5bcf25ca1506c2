/*
 * Listener for the Facebook back-second interstitial that forwards a dismissal to
 * InterstitialAdManager.closeCallback.onDismissed when one is set; errors go only to the base
 * class handler.
 */
package app.ads;

import app.ads.InterstitialAdManager.AdCloseCallback;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public final class InterstitialDismissListener extends AbstractAdListener {
    public void onInterstitialDismissed(Ad ad) {
        AdCloseCallback callback = InterstitialAdManager.closeCallback;
        if (callback != null) {
            callback.onDismissed();
        }
    }

    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
    }
}
