// Stand-in for AdMob (Google Mobile Ads SDK): why a load failed (here always "no fill").
package com.google.android.gms.ads;

public class LoadAdError {
}
