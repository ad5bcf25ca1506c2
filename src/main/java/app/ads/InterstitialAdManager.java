/*
 * Coordinates one AdMob splash interstitial and three Facebook Audience Network interstitials, all
 * held in static fields shared across the app. Constructing an instance initializes both SDKs and
 * starts the splash load. The static ready-check methods report whether an ad can be shown and,
 * when it cannot, may start a load so a later check can succeed. Each entry point first consults
 * AppPreferences and does nothing once the app is purchased, and ad closes are reported through
 * the static closeCallback.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAdManager {
    /**
     * Assigned in the constructor, or lazily by getPrefs on the first static call.
     */
    public static AppPreferences prefs;
    public static InterstitialAd oneAd;
    public static InterstitialAd backFirstAd;
    public static InterstitialAdListener backFirstListener;
    public static InterstitialAd backSecondAd;
    public static InterstitialAdListener backSecondListener;
    public static com.google.android.gms.ads.InterstitialAd admobSplashAd;
    /**
     * Single slot: setting it replaces any earlier callback, and the ad listeners call whichever
     * one is registered when an ad closes.
     */
    public static AdCloseCallback closeCallback;
    public static InterstitialAdManager instance;

    public InterstitialAdManager(Context context) {
        AudienceNetworkAds.initialize(context);
        prefs = AppPreferences.getInstance(context);
        MobileAds.initialize(context, EmptyInitListener.INSTANCE);

        if (!prefs.isAppPurchased()) {
            // Reuses an existing splash ad, so a second construction only reattaches the listener
            // and reloads.
            if (admobSplashAd == null) {
                admobSplashAd = new com.google.android.gms.ads.InterstitialAd(context);
                admobSplashAd.setAdUnitId(context.getResources().getString(R.string.admob_splash_inter));
            }

            admobSplashAd.setAdListener(new AdMobInterstitialListener(context));

            admobSplashAd.loadAd((new AdRequest.Builder()).build());
        }

    }

    /**
     * Returns true only for a loaded ad; otherwise it triggers loadOneAd and returns false, so the
     * first call after startup returns false.
     */
    public static boolean isOneAdReady(Context context) {
        if (!getPrefs(context).isAppPurchased()) {
            if (oneAd != null) {
                if (oneAd.isAdLoaded()) {
                    return true;
                }

                loadOneAd(context);
            } else {
                loadOneAd(context);
            }
        }

        return false;
    }

    public static void loadOneAd(Context context) {
        if (!getPrefs(context).isAppPurchased()) {
            if (oneAd == null) {
                // Created without a listener, so its dismissal never reaches closeCallback.
                oneAd = new InterstitialAd(context, context.getString(R.string.fb_inter_one));//하나의 페이스북 ad 만들어주기
            }

            oneAd.loadAd();
        }
    }

    public static boolean isBackFirstReady(Context context, boolean loadMoreIfNotLoaded) {
        if (!getPrefs(context).isAppPurchased()) {
            InterstitialAd ad = backFirstAd;
            if (ad != null) {
                if (ad.isAdLoaded()) {
                    return true;
                }

                // Unlike isBackSecondReady, an existing unloaded ad is reloaded only when
                // isAdInvalidated reports true.
                if (loadMoreIfNotLoaded && backFirstAd.isAdInvalidated()) {
                    loadBackFirstAd(context);
                }
            } else {
                if (loadMoreIfNotLoaded) {
                    loadBackFirstAd(context);
                }
            }
        }

        return false;
    }

    public static void loadBackFirstAd(Context context) {
        if (!getPrefs(context).isAppPurchased()) {
            if (backFirstAd == null) {
                backFirstAd = new InterstitialAd(context, context.getString(R.string.fb_back_first_inter));
            }

            if (backFirstListener == null) {
                backFirstListener = new FacebookInterstitialListener();
            }

            // The listener travels in the load config, so each reload reattaches the same
            // FacebookInterstitialListener.
            backFirstAd.loadAd(backFirstAd.buildLoadAdConfig().withAdListener(backFirstListener).build());
        }
    }

    public static boolean isBackSecondReady(Context context, boolean loadMoreIfNotLoaded) {
        if (!getPrefs(context).isAppPurchased()) {
            InterstitialAd ad = backSecondAd;
            if (ad != null) {
                if (ad.isAdLoaded()) {
                    return true;
                }

                // Reloads on every not-ready check when asked, whatever the state of an earlier
                // load.
                if (loadMoreIfNotLoaded) {
                    loadBackSecondAd(context);
                }
            } else {
                if (loadMoreIfNotLoaded) {
                    loadBackSecondAd(context);
                }
            }
        }

        return false;
    }
    public static void loadBackSecondAd(Context context) {
        if (!getPrefs(context).isAppPurchased()) {
            if (backSecondAd == null) {
                backSecondAd = new InterstitialAd(context, context.getString(R.string.fb_back_second_inter));
            }

            if (backSecondListener == null) {
                backSecondListener = new InterstitialDismissListener();
            }

            backSecondAd.loadAd(backSecondAd.buildLoadAdConfig().withAdListener(backSecondListener).build());
        }
    }

    public static boolean isAdmobSplashReady()  {
        // Stays false when no splash ad exists, e.g. after a purchase or after onSplashClosed has
        // cleared it.
        boolean loaded = false;

        com.google.android.gms.ads.InterstitialAd splashAd = admobSplashAd;
        if(splashAd !=null) {
            loaded = splashAd.isLoaded(); //어드 모브 광고의 로딩 상태를 반환
        }
        return loaded;
    }

    public static void showSplashAd()  {
        // Shows only when loading has finished; otherwise the call does nothing.
        if (admobSplashAd.isLoaded()) admobSplashAd.show();
    }

    /**
     * Returns the shared preferences wrapper, creating it on first use.
     */
    public static AppPreferences getPrefs(Context context) {
        if(prefs ==null)prefs=AppPreferences.getInstance(context);
        return prefs;
    }

    /**
     * Base callback whose methods are optional overrides. The default onSplashClosed detaches the
     * splash listener and clears admobSplashAd, so the next InterstitialAdManager builds a fresh
     * ad. If an override skips super, the ad stays, and AdMobInterstitialListener detaches the
     * listener itself.
     */
    public  static abstract class AdCloseCallback{
        public void onDismissed() {
        }
        public void onSplashClosed(){
            com.google.android.gms.ads.InterstitialAd splashAd = admobSplashAd;
            if (splashAd != null) {
                splashAd.setAdListener(null);
            }
            admobSplashAd = null;
        }
    }

}
