/*
 * Listener for the Facebook back-first interstitial. A dismissal is forwarded to
 * InterstitialAdManager.closeCallback.onDismissed, while load success and errors are only logged
 * under the "SampleAdUtils" tag.
 */
package app.ads;

import android.util.Log;

import app.ads.InterstitialAdManager.AdCloseCallback;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public final class FacebookInterstitialListener extends AbstractAdListener {
    public void onInterstitialDismissed(Ad ad) {
        super.onInterstitialDismissed(ad);
        AdCloseCallback callback = InterstitialAdManager.closeCallback;
        if (callback != null) {
            callback.onDismissed();
        }
    }

    public void onAdLoaded(Ad ad) {
        Log.e("SampleAdUtils", "first ad loaded");
    }

    public void onError(Ad ad, AdError adError) {
        Log.e("SampleAdUtils", adError.getErrorMessage());
        // Concatenation with an empty string turns the int code into the String that Log.e needs.
        Log.e("SampleAdUtils", "" + adError.getErrorCode());
    }
}
