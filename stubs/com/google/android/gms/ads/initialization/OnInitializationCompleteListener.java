// Stand-in for AdMob (Google Mobile Ads SDK): init completion callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
